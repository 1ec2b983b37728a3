/*
 * Test helper that answers modal dialogs: inicia starts one Swing Timer that every 100 ms scans
 * the visible JDialogs, records the message of any JOptionPane inside, gives it the configured
 * answer and disposes the window. Running on the event dispatch thread, the timer can close
 * dialogs opened by blocking modal calls there.
 */
package br.gov.rs.tce.pad;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/** Fecha os dialogos modais que os testes alcancam, guardando suas mensagens. */
public final class Dialogos {
    private static final List<String> mensagens = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Written by the test thread and read by the timer, hence volatile.
     */
    private static volatile Object resposta = JOptionPane.OK_OPTION;
    private static Timer timer;

    private Dialogos() {
    }

    /** Passa a fechar os dialogos, respondendo com o valor dado (JOptionPane.OK_OPTION, ...). */
    public static synchronized void inicia(Object valor) {
        resposta = valor;
        mensagens.clear();
        // The timer is created only once and never stopped; later calls only change the answer and
        // clear the recorded messages.
        if (timer == null) {
            timer = new Timer(100, e -> fecha());
            timer.start();
        }
    }

    public static List<String> mensagens() {
        synchronized (mensagens) {
            // The copy is taken under the list's own lock so it cannot interleave with the timer's
            // adds.
            return new ArrayList<String>(mensagens);
        }
    }

    private static void fecha() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane p = procura((Container) w);
                if (p != null) {
                    mensagens.add(String.valueOf(p.getMessage()));
                    p.setValue(resposta);
                }
                w.dispose();
            }
        }
    }

    /**
     * Depth-first search returning the first JOptionPane found, or null.
     */
    private static JOptionPane procura(Container c) {
        for (Component f : c.getComponents()) {
            if (f instanceof JOptionPane) {
                return (JOptionPane) f;
            }
            if (f instanceof Container) {
                JOptionPane p = procura((Container) f);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
