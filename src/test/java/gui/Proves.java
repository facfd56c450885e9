package gui;

import bdd.connect;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.application.Application;

/**
 * Helpers of the tests: the database emptied and filled, the main window, and a hand that answers
 * the modal dialogs a click opens.
 */
public class Proves {

    /**
     * One connection serves every test in the run.
     */
    private static final connect con = new connect();

    /** Empties every table but the 130 time slots, and runs the given inserts. */
    public static void bdd(String... sqls) throws Exception {
        // The tables are emptied before the inserts, so every call gives the same start whatever
        // earlier tests left.
        Statement st = con.getConn().createStatement();
        for (String taula : new String[]{"t_assignatures", "t_assignatures_tipologia", "t_assignatures_tipologia_grup",
                    "t_capacitacions", "t_horaris_grups", "t_horaris_professors", "t_presolucions", "t_professors"}) {
            st.executeUpdate("truncate table " + taula);
        }
        for (String sql : sqls) {
            st.executeUpdate(sql);
        }
    }

    /**
     * This reads the first column of the first row, so the query must return a row, as count(*)
     * and sum always do.
     */
    public static int compta(String sql) throws Exception {
        java.sql.ResultSet rs = con.getConn().createStatement().executeQuery(sql);
        rs.next();
        return rs.getInt(1);
    }

    /**
     * The window is built on the event thread and handed back through a one-slot array.
     */
    public static MainAPP mainApp() throws Exception {
        final MainAPP[] app = new MainAPP[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app[0] = new MainAPP(Application.getInstance(ProvaApp.class));
            }
        });
        return app[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> T camp(Object o, String nom) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException for a wrong name. setAccessible reaches private fields.
        Field f = o.getClass().getDeclaredField(nom);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails with ClassCastException where the value is
        // used.
        return (T) f.get(o);
    }

    /**
     * The search is depth-first by setName and returns the first match, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T component(Container c, String nom) {
        for (Component fill : c.getComponents()) {
            if (nom.equals(fill.getName())) {
                return (T) fill;
            }
            if (fill instanceof Container) {
                T trobat = component((Container) fill, nom);
                if (trobat != null) {
                    return trobat;
                }
            }
        }
        return null;
    }

    /** What the hand does with a dialog once it shows. */
    public interface Accio {
        void fer(JDialog d) throws Exception;
    }

    /**
     * Clicks the button on the event thread; each dialog that opens meanwhile goes, in order, to
     * the next action, run on the event thread too. Returns how many dialogs opened.
     */
    public static int clic(final AbstractButton boto, final Accio... accions) throws Exception {
        return fes(new Runnable() {
            public void run() {
                // doClick(0) presses without the usual pause.
                boto.doClick(0);
            }
        }, accions);
    }

    /** Like clic, for any action of the event thread. */
    public static int fes(final Runnable accioInicial, final Accio... accions) throws Exception {
        // One-slot arrays carry the count and the error out of the helper thread.
        final int[] oberts = {0};
        final Throwable[] error = {null};
        // The hand needs its own thread. A modal dialog keeps invokeAndWait(accioInicial) waiting
        // until it closes, while the event thread, inside the dialog's loop, still runs the
        // actions sent to it.
        Thread ma = new Thread() {
            public void run() {
                try {
                    for (final Accio accio : accions) {
                        // Each action waits up to 10 s. If no dialog comes, the remaining actions
                        // are skipped and the count falls short.
                        final JDialog d = esperaDialeg(10000);
                        if (d == null) {
                            return;
                        }
                        oberts[0]++;
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                try {
                                    accio.fer(d);
                                } catch (Throwable e) {
                                    // Errors, failed assertions included, are kept and rethrown on
                                    // the test thread, where JUnit sees them.
                                    error[0] = e;
                                } finally {
                                    // Disposing a dialog the action left open lets the blocked
                                    // click return.
                                    if (d.isShowing()) {
                                        d.dispose();
                                    }
                                }
                            }
                        });
                    }
                    // Un diàleg de més també es compta, i es tanca
                    JDialog d = esperaDialeg(1500);
                    // Each extra dialog is given 1.5 s to show, so every call takes at least 1.5 s
                    // after its last action.
                    while (d != null) {
                        oberts[0]++;
                        d.dispose();
                        d = esperaDialeg(1500);
                    }
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        };
        ma.start();
        SwingUtilities.invokeAndWait(accioInicial);
        // Joining waits for the trailing check, so the count is final on return.
        ma.join();
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        return oberts[0];
    }

    private static JDialog esperaDialeg(long ms) throws InterruptedException {
        // This polls every 50 ms for any showing JDialog. It cannot tell which click opened a
        // dialog, so only one should be up at a time.
        long fi = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fi) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    Thread.sleep(200);
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The action that answers a JOptionPane with the option of that text. */
    public static Accio respon(final String opcio) {
        return new Accio() {
            public void fer(JDialog d) {
                // The pane is the dialog's first content component. Setting the option text as the
                // value works only for panes built with text options such as Si and No.
                JOptionPane op = (JOptionPane) d.getContentPane().getComponent(0);
                op.setValue(opcio);
                d.dispose();
            }
        };
    }

    /** A mouse click, for the components that listen to the mouse and not to actions. */
    public static void ratoli(final Component c) throws Exception {
        Runnable clic = new Runnable() {
            public void run() {
                for (MouseListener l : c.getMouseListeners()) {
                    // Only mouseClicked is sent, with one click at (0,0), straight to each
                    // listener.
                    l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                }
            }
        };
        // invokeAndWait cannot be called from the event thread, so there the click runs in place.
        if (SwingUtilities.isEventDispatchThread()) {
            clic.run();
        } else {
            SwingUtilities.invokeAndWait(clic);
        }
    }

    /** Selects in the tree the node reached through these names, or the root with none. */
    public static void selecciona(final JTree arbre, final String... noms) throws Exception {
        edt(new Runnable() {
            public void run() {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) arbre.getModel().getRoot();
                for (String nom : noms) {
                    for (int i = 0; i < node.getChildCount(); i++) {
                        // A name with no match leaves the node where it is, so its parent ends up
                        // selected.
                        if (node.getChildAt(i).toString().equals(nom)) {
                            node = (DefaultMutableTreeNode) node.getChildAt(i);
                            break;
                        }
                    }
                }
                arbre.setSelectionPath(new TreePath(node.getPath()));
            }
        });
    }

    /** Runs the code and returns what it printed on standard output. */
    public static String sortida(Runnable codi) {
        PrintStream abans = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text));
        try {
            codi.run();
        } finally {
            // The old stream is restored even when codi throws.
            System.setOut(abans);
        }
        // Dropping \r lets expected texts use \n on any platform.
        return text.toString().replace("\r", "");
    }

    /** Runs the code on the event thread and waits. */
    public static void edt(Runnable codi) throws Exception {
        // This must be called off the event thread, since invokeAndWait throws there.
        SwingUtilities.invokeAndWait(codi);
    }

    /** Clicks the named button of the dialog. */
    public static void prem(JDialog d, String boto) {
        ((AbstractButton) component(d.getContentPane(), boto)).doClick(0);
    }
}
