package gui;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application: it opens MainAPP.
 */
public class ProvaApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        show(new MainAPP(this));
    }

    public static void main(String[] args) {
        // launch builds the application instance and calls startup on the Swing event thread.
        launch(ProvaApp.class, args);
    }
}
