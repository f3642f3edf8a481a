/*
 * Tests the solicitud picker end to end through its components, found by name, and through the
 * caller callback that records each pick in elegidas. Each test inserts rows with native SQL into
 * a fresh database, opens the dialog from the test thread and waits until it shows. Swing state is
 * changed and read on the event thread. The checks cover the sucursal and type filters, search,
 * date bounds, estado, paging limits, picking by Enter and double click, Backspace, Escape, and
 * reopening.
 */
package jalralio.setraspasossol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.jpa.SolicitudTraspaso;

/**
 * Drives DSelSolicitud as a caller opens it, on an in-memory H2 database that each test fills.
 * This install runs at sucursal 1.
 */
public class DSelSolicitudTest {

    /**
     * Incremented per test, so every test gets its own named in-memory database; DB_CLOSE_DELAY=-1
     * keeps that database alive between the separate connections opened by sql() and by the
     * dialog.
     */
    private static int bases;
    private EntityManagerFactory emf;
    private DSelSolicitud dialogo;
    private final List<SolicitudTraspaso> elegidas = new ArrayList<>();

    @Before
    public void crearBase() {
        emf = Persistence.createEntityManagerFactory("setraspasossolPU", Collections.singletonMap(
                "javax.persistence.jdbc.url", "jdbc:h2:mem:prueba" + (++bases) + ";DB_CLOSE_DELAY=-1"));
    }

    @After
    public void cerrar() throws Exception {
        if (dialogo != null) {
            // Disposed on the event thread so no window outlives the test and its factory.
            enEdt(() -> dialogo.dispose());
        }
        emf.close();
    }

    /**
     * Runs one native statement in its own committed transaction; valores bind to the 1-based
     * positional parameters in order.
     */
    private void sql(String sql, Object... valores) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Query q = em.createNativeQuery(sql);
        for (int i = 0; i < valores.length; i++) {
            q.setParameter(i + 1, valores[i]);
        }
        q.executeUpdate();
        em.getTransaction().commit();
        em.close();
    }

    private void fila(long folio, String fecha, int ori, int des, String estado, String comentario) {
        // The id doubles as the folio, and each alias is SUC followed by the sucursal number.
        sql("INSERT INTO SOLICITUDTRASPASO (ID, FOLIO, FECHA, SUCORIID, SUCDESID, ESTADO, ALIASORI, ALIASDES, COMENTARIO)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", folio, folio, java.sql.Date.valueOf(fecha), ori, des, estado,
                "SUC" + ori, "SUC" + des, comentario);
    }

    private void crearDialogo() throws Exception {
        enEdt(() -> dialogo = new DSelSolicitud(null, true, emf, s -> elegidas.add(s)));
    }

    private void abrir() throws Exception {
        if (dialogo == null) {
            // Row 1 of NUBECFG must exist before construction; sucursal 1 is the install's own,
            // matching the ori and des values of the fixtures.
            sql("INSERT INTO NUBECFG (ID, SUCID) VALUES (1, 1)");
            crearDialogo();
        }
        // Posted without waiting, so the test thread stays free while the dialog is open, then
        // polls until it shows.
        SwingUtilities.invokeLater(() -> dialogo.abrir());
        esperar(() -> dialogo.isShowing());
    }

    private static void enEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void esperar(BooleanSupplier condicion) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condicion.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Component> T componente(String nombre) {
        return (T) buscar(dialogo.getContentPane(), nombre);
    }

    private static Component buscar(Container padre, String nombre) {
        for (Component c : padre.getComponents()) {
            // Searches depth-first over the content pane by component name; the first match wins,
            // and an unknown name yields null.
            Component encontrado = nombre.equals(c.getName()) ? c : c instanceof Container ? buscar((Container) c, nombre) : null;
            if (encontrado != null) {
                return encontrado;
            }
        }
        return null;
    }

    private JTable tabla() {
        return componente("tSolicitudes");
    }

    /**
     * Read on the event thread: the table model shares one binding among its cells.
     */
    private List<Long> folios() throws Exception {
        List<Long> folios = new ArrayList<>();
        enEdt(() -> {
            for (int i = 0; i < tabla().getRowCount(); i++) {
                // Column 1 of the table holds the folio.
                folios.add((Long) tabla().getValueAt(i, 1));
            }
        });
        return folios;
    }

    private void tecla(String nombre, int codigo) throws Exception {
        Component c = componente(nombre);
        // A KEY_PRESSED sent straight to the component reaches its key bindings without needing
        // the real focus.
        enEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED)));
    }

    private void buscarTexto(String texto) throws Exception {
        enEdt(() -> this.<JTextField>componente("tfBuscar").setText(texto));
        tecla("tfBuscar", KeyEvent.VK_ENTER);
    }

    private void estado(String estado) throws Exception {
        enEdt(() -> this.<JComboBox<?>>componente("cbEst1").setSelectedItem(estado));
    }

    private String pagina() {
        return this.<JLabel>componente("lPagina").getText();
    }

    @Test
    public void abrirListaLasEnviadasVigentesDeLaSucursal() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        fila(2, "2026-12-05", 1, 3, "Vigente", "b");
        fila(3, "2026-12-07", 1, 2, "Cancelado", "c");
        fila(4, "2026-12-06", 2, 1, "Vigente", "d");
        abrir();
        // Folio 3 is cancelled and folio 4 has sucursal 2 as origin, so only 2 and 1 remain,
        // newest date first.
        assertEquals(Arrays.asList(2L, 1L), folios());
        assertEquals("Vigente", this.<JComboBox<?>>componente("cbEst1").getSelectedItem());
        String[] fecha = new String[1];
        // Column 0 renders fecha as dd/MM/yyyy.
        enEdt(() -> fecha[0] = ((JLabel) tabla().prepareRenderer(tabla().getCellRenderer(0, 0), 0, 0)).getText());
        assertEquals("05/12/2026", fecha[0]);
    }

    @Test
    public void sinNubeCfgUnoElDialogoNoSeConstruye() throws Exception {
        try {
            crearDialogo();
            fail();
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps the constructor's exception in InvocationTargetException; the
            // database has no NUBECFG row here.
            assertTrue(e.getCause() instanceof NullPointerException);
        }
    }

    @Test
    public void recibidasListaLasDeDestinoLaSucursal() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        fila(4, "2026-12-06", 2, 1, "Vigente", "d");
        abrir();
        // setType does not reload; the estado change from Vigente to Ambos below does, and that
        // query uses the new type.
        enEdt(() -> dialogo.getSolicitudTraspasoController().setType("Recibidas"));
        estado("Ambos");
        assertEquals(Arrays.asList(4L), folios());
    }

    @Test
    public void buscarFiltraSinMayusculasYVaciaListaTodas() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "Harina");
        fila(2, "2026-12-02", 1, 2, "Vigente", "Azúcar");
        abrir();
        // Enter in the search field applies the text; when there are results, the first row is
        // selected and takes the focus.
        buscarTexto("hARINA");
        assertEquals(Arrays.asList(1L), folios());
        assertEquals(0, tabla().getSelectedRow());
        esperar(() -> tabla().isFocusOwner());
        // With no results, the focus stays in the search field.
        buscarTexto("nada");
        assertEquals(Collections.emptyList(), folios());
        esperar(() -> this.<JTextField>componente("tfBuscar").isFocusOwner());
        // An empty search drops the text condition.
        buscarTexto("");
        assertEquals(Arrays.asList(2L, 1L), folios());
    }

    @Test
    public void fechasIncluyenSusExtremosYVaciaNoLimita() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        fila(2, "2026-12-02", 1, 2, "Vigente", "b");
        fila(3, "2026-12-03", 1, 2, "Vigente", "c");
        fila(4, "2026-12-04", 1, 2, "Vigente", "d");
        abrir();
        enEdt(() -> {
            this.<JXDatePicker>componente("dpFechaIni").setDate(java.sql.Date.valueOf("2026-12-02"));
            this.<JXDatePicker>componente("dpFechaFin").setDate(java.sql.Date.valueOf("2026-12-03"));
        });
        assertEquals(Arrays.asList(3L, 2L), folios());
        enEdt(() -> this.<JXDatePicker>componente("dpFechaIni").setDate(null));
        assertEquals(Arrays.asList(3L, 2L, 1L), folios());
    }

    @Test
    public void estadoCanceladoYAmbos() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        fila(2, "2026-12-02", 1, 2, "Cancelado", "b");
        abrir();
        estado("Cancelado");
        assertEquals(Arrays.asList(2L), folios());
        estado("Ambos");
        assertEquals(Arrays.asList(2L, 1L), folios());
    }

    @Test
    public void paginasConTeclasYBotonesDentroDeSusLimites() throws Exception {
        for (int folio = 1; folio <= 21; folio++) {
            // 21 Vigente rows on consecutive days fill one page of 20 plus one row, so there are
            // two pages; the cancelled folio 22 is filtered out.
            fila(folio, "2026-11-" + (10 + folio), 1, 2, "Vigente", "s" + folio);
        }
        fila(22, "2026-12-01", 1, 2, "Cancelado", "c");
        abrir();
        assertEquals("Página 1 de 2", pagina());
        // PgUp on page 1 is ignored.
        tecla("tSolicitudes", KeyEvent.VK_PAGE_UP);
        assertEquals("Página 1 de 2", pagina());
        tecla("tSolicitudes", KeyEvent.VK_PAGE_DOWN);
        assertEquals("Página 2 de 2", pagina());
        // Page 2 holds only the oldest row.
        assertEquals(Arrays.asList(1L), folios());
        // PgDn from the search field also reaches the page keys, and on the last page it changes
        // nothing.
        tecla("tfBuscar", KeyEvent.VK_PAGE_DOWN);
        assertEquals(Arrays.asList(1L), folios());
        enEdt(() -> this.<JButton>componente("bAnterior").doClick());
        assertEquals("Página 1 de 2", pagina());
        assertEquals(21L, (long) folios().get(0));
        // The button click returns the focus to the table.
        esperar(() -> tabla().isFocusOwner());
        enEdt(() -> this.<JButton>componente("bSiguiente").doClick());
        // Moves to page 2, then the estado change reloads from page 1; with 22 rows there are
        // still two pages, and the cancelled folio 22, the newest, comes first.
        estado("Ambos");
        assertEquals("Página 1 de 2", pagina());
        assertEquals(22L, (long) folios().get(0));
    }

    @Test
    public void enterYDobleClicEntreganLaSolicitudYRetrocesoVuelveABuscar() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        fila(2, "2026-12-02", 1, 2, "Vigente", "b");
        abrir();
        buscarTexto("");
        // Enter picks the selected row, which the empty search left at the first row, hands it to
        // the callback and hides the dialog, keeping the selection.
        tecla("tSolicitudes", KeyEvent.VK_ENTER);
        assertEquals(2L, (long) elegidas.get(0).getFolio());
        assertEquals(0, tabla().getSelectedRow());
        assertFalse(dialogo.isVisible());
        abrir();
        enEdt(() -> {
            // A double click delivers the selected row, here the second one.
            tabla().setRowSelectionInterval(1, 1);
            tabla().dispatchEvent(new MouseEvent(tabla(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 20, 2, false));
        });
        assertEquals(1L, (long) elegidas.get(1).getFolio());
        assertFalse(dialogo.isVisible());
        abrir();
        enEdt(() -> tabla().setRowSelectionInterval(0, 0));
        // Backspace clears the selection and the current solicitud and sends the focus back to the
        // search field, delivering nothing.
        tecla("tSolicitudes", KeyEvent.VK_BACK_SPACE);
        assertEquals(-1, tabla().getSelectedRow());
        assertNull(dialogo.getSolicitud());
        esperar(() -> this.<JTextField>componente("tfBuscar").isFocusOwner());
        assertEquals(2, elegidas.size());
    }

    @Test
    public void escapeCierraElDialogo() throws Exception {
        abrir();
        // Escape closes the dialog without a pick.
        tecla("tSolicitudes", KeyEvent.VK_ESCAPE);
        assertFalse(dialogo.isShowing());
        assertTrue(elegidas.isEmpty());
    }

    @Test
    public void reabrirVaciaLaBusqueda() throws Exception {
        fila(1, "2026-12-01", 1, 2, "Vigente", "a");
        abrir();
        buscarTexto("nada");
        tecla("tfBuscar", KeyEvent.VK_ESCAPE);
        abrir();
        // Reopening empties the search field and lists the row that the search for nada had
        // hidden.
        assertEquals("", this.<JTextField>componente("tfBuscar").getText());
        assertEquals(Arrays.asList(1L), folios());
    }
}
