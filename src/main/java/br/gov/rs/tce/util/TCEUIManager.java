/*
 * Static Swing helpers that choose the application look and feel and give text fields a shared
 * border. setLookAndFeel prints every installed look and feel, tries the Windows one by class name
 * and falls back to the platform's system look and feel; errors are only printed. It affects
 * components created after it runs, so it belongs before the UI is built.
 */
package br.gov.rs.tce.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class TCEUIManager {

    public TCEUIManager() {
    }

    /**
     * seta o laf para windows
     */
    public static void setLookAndFeel() {
        // Debug listing, printed on every call.
        listLAF();
        try {
            System.out.println("setando Windows LAF...");
            // Throws where that class is missing or not supported on the running platform, which
            // sends control to the fallback.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

        } catch (Exception e) {
            e.printStackTrace();
            try {
                String laf = UIManager.getSystemLookAndFeelClassName();
                System.out.println("setando LAF: " + laf);
                UIManager.setLookAndFeel(laf);
            } catch (Exception e2) {
                // If both attempts fail, the look and feel in place before the call is kept.
                e2.printStackTrace();
            }
        }
    }
    
    
    /**
     * Lista as Lafs disponíveis (somente debug)
     */
    public static void listLAF() {
        UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
        for(int i=0;i<looks.length;i++){
            System.out.println("LAF: " + looks[i].getName() + " / " + looks[i].getClassName());
        }
    }

    public static void setDefaultBorder(JTextField tf){
        // Pads the text 5 pixels on the left and right and adds no padding at the top or bottom.
        Border bb = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        Border bb2 = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
        // The line border is the outer one, with the padding inside it; this replaces any border
        // the field already had.
        Border b = BorderFactory.createCompoundBorder(bb2, bb );
        tf.setBorder( b );
    }
    
    
}
