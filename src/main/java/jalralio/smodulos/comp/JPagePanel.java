/*
 * Shows page navigation for a SolicitudTraspasoController. Both buttons send their action command,
 * PGUP or PGDN, to the controller, which decides whether the page changes. The label is rewritten
 * from the controller after every property change it reports. The panel holds no paging state of
 * its own; the controller is the only source of the page numbers.
 */
package jalralio.smodulos.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jalralio.smodulos.controller.SolicitudTraspasoController;

/**
 * Previous / next buttons and the current page of a controller. The first of the components it
 * is given (the table) gets the focus back after a page turn, and none of them keeps PgUp / PgDn
 * for itself, so those keys reach the page keys of the window.
 */
public class JPagePanel extends JPanel {

    private final SolicitudTraspasoController controlador;
    private final JLabel lPagina = new JLabel();

    public JPagePanel(final SolicitudTraspasoController controlador, final JComponent[] componentes) {
        this.controlador = controlador;
        setOpaque(false);
        ActionListener paginar = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The controller ignores a PGUP on the first page and a PGDN on the last one, so a
                // click there changes nothing but the focus.
                controlador.actionPerformed(e);
                // Requires at least one component in the array.
                componentes[0].requestFocusInWindow();
            }
        };
        JButton bAnterior = new JButton("<");
        bAnterior.setName("bAnterior"); // NOI18N
        bAnterior.setActionCommand("PGUP");
        bAnterior.addActionListener(paginar);
        JButton bSiguiente = new JButton(">");
        bSiguiente.setName("bSiguiente"); // NOI18N
        bSiguiente.setActionCommand("PGDN");
        bSiguiente.addActionListener(paginar);
        lPagina.setName("lPagina"); // NOI18N
        add(bAnterior);
        add(lPagina);
        add(bSiguiente);
        for (JComponent c : componentes) {
            for (int tecla : new int[] {KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN}) {
                // Binding the key to "none" at the ancestor level masks the component's own
                // PgUp/PgDn actions, such as the scrolling of a JTable.
                c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(tecla, 0), "none");
            }
        }
        controlador.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                mostrarPagina();
            }
        });
        // Sets the label before any page is loaded; with the controller's initial values it reads
        // Página 1 de 1.
        mostrarPagina();
    }

    private void mostrarPagina() {
        lPagina.setText("Página " + controlador.getPagina() + " de " + controlador.getPaginas());
    }
}
