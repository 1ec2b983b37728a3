package br.gov.rs.tce.pad.visao.panel;

import javax.swing.JPanel;

import oracle.jbo.uicli.controls.JUNavigationBar;

/** Barra de navegação das telas do PAD. */
public class PadNavigationBar extends JUNavigationBar {

    private static final long serialVersionUID = 1L;

    public PadNavigationBar(JPanel tela) {
        super();
    }
}
