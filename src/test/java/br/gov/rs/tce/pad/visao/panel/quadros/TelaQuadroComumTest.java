/*
 * Checks that TelaQuadroComum.configuraColunasDesabilitadas gives a column the disabled
 * right-aligned number renderer only in the periods configured for quadro UC071AH, which is read
 * from the quadros XML mapping. The same seven-column table is configured for period 5 and then
 * for period 6.
 */
package br.gov.rs.tce.pad.visao.panel.quadros;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.beans.QuadroContas;
import br.gov.rs.tce.pad.beans.QuadrosContas;
import br.gov.rs.tce.pad.modelo.ConfiguracaoControle;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import javax.swing.JTable;

import oracle.adf.model.BindingContext;

import org.junit.Test;

public class TelaQuadroComumTest {

    @Test
    public void colunaDesabilitadaSoNosBimestresListados() {
        BindingContext ctx = BancoDeTeste.contexto();
        QuadroContas quadro = ((QuadrosContas) ConfiguracaoControle.carregaDadosArquivoXML(
                ConfiguracaoControle.CONSULTAS_QUADROS_MAPPING_CONF)).getQuadroPorNome("UC071AH");
        // desabilitar-coluna-bimestre = "6-6": a coluna 6 (VlrAjuste) no 6o bimestre
        DatacontrolHelper.getRemessaDataControl(ctx).setPeriodoInformacoes(5);
        JTable tabela = new JTable(1, 7);
        TelaQuadroComum.configuraColunasDesabilitadas(ctx, tabela, quadro);
        // In period 5, column 6 keeps no renderer of its own.
        assertNull(tabela.getColumnModel().getColumn(6).getCellRenderer());

        DatacontrolHelper.getRemessaDataControl(ctx).setPeriodoInformacoes(6);
        TelaQuadroComum.configuraColunasDesabilitadas(ctx, tabela, quadro);
        assertSame(TelaQuadroComum.NUMERO_ALINHADO_DIR_RENDERER_DESABILITADO,
                   tabela.getColumnModel().getColumn(6).getCellRenderer());
        // Column 5 is not listed, so it stays untouched.
        assertNull(tabela.getColumnModel().getColumn(5).getCellRenderer());
    }
}
