/*
 * Runs the solicitud picker as a standalone program against the configured persistence unit,
 * printing each chosen solicitud as folio, dd/MM/yyyy date, origin and destination aliases and
 * comment. The factory is created once and shared by every opening of the same dialog, and it is
 * closed once the loop ends.
 */
package jalralio.setraspasossol;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jalralio.smodulos.jpa.SolicitudTraspaso;

/**
 * Example caller of DSelSolicitud: opens the dialog on the "setraspasossolPU" unit, with the
 * system properties (-Djavax.persistence.jdbc.url=...) as overrides, prints the solicitud it
 * receives, opens the dialog again after each pick, and ends when the dialog is closed.
 */
public class Ejemplo {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("setraspasossolPU", System.getProperties());
        try {
            DSelSolicitud dialogo = new DSelSolicitud(null, true, emf, new ISolicitud() {
                @Override
                public void setSolicitud(SolicitudTraspaso s) {
                    System.out.println("Folio " + s.getFolio() + ", " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(s.getFecha())
                            + ", " + s.getAliasOri() + " -> " + s.getAliasDes() + ": " + s.getComentario());
                }
            });
            // A pick only hides the dialog, so it is opened again; closing it disposes it.
            do {
                dialogo.abrir();
            } while (dialogo.isDisplayable());
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            System.exit(1);
        } finally {
            emf.close();
        }
        // The explicit exit ends the JVM even though the AWT event thread that the dialog started
        // may still be running.
        System.exit(0);
    }
}
