/*
 * Callback contract through which the picker dialog hands back one chosen solicitud per pick.
 */
package jalralio.setraspasossol;

import jalralio.smodulos.jpa.SolicitudTraspaso;

/**
 * Implemented by the caller of DSelSolicitud: receives the solicitud chosen in the dialog.
 */
public interface ISolicitud {

    void setSolicitud(SolicitudTraspaso solicitud);
}
