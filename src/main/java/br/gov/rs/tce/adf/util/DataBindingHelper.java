package br.gov.rs.tce.adf.util;

import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.uicli.jui.JUPanelBinding;

/** Cria, em tempo de execucao, os bindings de iterator e de tabela de um painel. */
public final class DataBindingHelper {

    private DataBindingHelper() {
    }

    public static String criaNomeIteratorDef(String nome) {
        return nome + "Iter";
    }

    public static String criaNomeTableDef(String nome) {
        return nome + "Table";
    }

    /** Adiciona ao painel o iterator do view object do data control e guarda seu nome em nomes. */
    public static DCIteratorBinding adicionaIteratorBinding(BindingContext ctx, JUPanelBinding panelBinding,
                                                            String nomeIter, String dataControl, String voName,
                                                            Set<String> nomes) {
        DCIteratorBinding iter = panelBinding.addIteratorBinding(nomeIter, dataControl, voName);
        nomes.add(nomeIter);
        return iter;
    }

    /** Adiciona ao painel um binding de tabela sobre as colunas do iterator e guarda seu nome em nomes. */
    public static void adicionaTableBinding(BindingContext ctx, JUPanelBinding panelBinding, String nome,
                                            String[] colunas, String nomeIter, Set<String> nomes) {
        panelBinding.addTableBinding(nome, nomeIter, colunas);
        nomes.add(nome);
    }
}
