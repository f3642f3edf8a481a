/*
 * Utility that binds Escape on a dialog's root pane, active whenever the dialog's window holds the
 * focus.
 */
package jalralio.sutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class Dialogo {

    /**
     * Escape anywhere in the dialog closes it as its close button does.
     */
    public static void addEscapeListener(final JDialog dialog) {
        dialog.getRootPane().registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A dispatched WINDOW_CLOSING runs the dialog's default close operation and window
                // listeners, so whatever the dialog does on close, hiding or disposing, also
                // happens on Escape.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
