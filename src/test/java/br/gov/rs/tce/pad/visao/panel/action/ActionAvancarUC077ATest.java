/*
 * Tests that ActionAvancarUC077A imports an indirect entity's remessa only when its
 * remessa_info.xml matches the principal remessa. The principal's year, period, month and delivery
 * type are set on the Remessa data control, and ActionModeloUC077 prepares the model before the
 * screen is bound. Each mismatch case changes one field of a good remessa and expects the matching
 * warning. A good remessa split into two volumes is then imported twice, and the tables are
 * checked through one query.
 */
package br.gov.rs.tce.pad.visao.panel.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.Dialogos;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.modelo.action.ActionModeloUC077;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.util.CompactacaoHelperTest;
import br.gov.rs.tce.pad.util.DatacontrolHelper;
import br.gov.rs.tce.pad.visao.panel.TelaUC077A;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.adf.model.BindingContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActionAvancarUC077ATest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private byte[] remessa(Object... info) throws Exception {
		// The six values fill, in order, entity code, CNPJ, year, period, month and delivery type.
		// The barcode and both fixed-width data files are the same in every remessa.
		String xml = String.format("<remessa-info><codigo-entidade>%s</codigo-entidade><cnpj-entidade>%s</cnpj-entidade>"
				+ "<ano-exercicio>%s</ano-exercicio><periodo-informacoes>%s</periodo-informacoes>"
				+ "<mes-informacoes>%s</mes-informacoes><tipo-entrega>%s</tipo-entrega>"
				+ "<codigos-barra><codigo-barra>8170001234</codigo-barra></codigos-barra></remessa-info>", info);
		return CompactacaoHelperTest.zip("remessa_info.xml", xml,
				"BAL_VER.TXT", "11111000000000000000" + "   1" + "        1500.25\n",
				"EMPENHO.TXT", "123       " + "   1" + "         300.00" + "MATERIAL DE EXPEDIENTE\n");
	}

	@Test
	public void confereARemessaDaIndiretaEImporta() throws Exception {
		BindingContext ctx = BancoDeTeste.contexto();
		ServicoPAD ser = DatacontrolHelper.getServicoPADAppModule(ctx);
		Remessa dc = DatacontrolHelper.getRemessaDataControl(ctx); // a remessa principal
		dc.setAnoExercicio(2026);
		dc.setPeriodoInformacoes(3);
		dc.setMes(6);
		dc.setTipoEntrega("S");
		new ActionModeloUC077().preparaModelo(null, ctx);
		TelaUC077A tela = new TelaUC077A();
		tela.setBindingContext(ctx);
		ActionAvancarUC077A action = new ActionAvancarUC077A();
		Dialogos.inicia(JOptionPane.OK_OPTION);
		File zip = pasta.newFile("indireta.zip");
		Object[] boa = { 2001, "92345678000155", 2026, 3, 6, "S" };
		Object[] outra = { 2002, "93456789000120", 2025, 2, 5, "M" };
		String[] avisos = { "Código da entidade", "Entidade encontrada", "Exercício", "Periodo", "Mês", "Tipo de" };
		for (int i = 0; i < 6; i++) {
			// Cloning keeps boa intact, so case i differs only in field i. Index 1, a different
			// CNPJ, is reported by the "Entidade encontrada" warning.
			Object[] e = boa.clone();
			e[i] = outra[i];
			Files.write(zip.toPath(), remessa(e));
			tela.setArquivo(zip.getPath());
			assertFalse(action.executaAction(tela, ctx));
			List<String> m = Dialogos.mensagens();
			assertTrue(m.toString(), m.get(m.size() - 1).startsWith(avisos[i]));
		}

		Files.write(zip.toPath(), new byte[] { 1, 2, 3 }); // nao e remessa: a principal fica como estava
		assertFalse(action.executaAction(tela, ctx));
		// After the failed read, the data control still holds the principal's entity 1001.
		assertEquals(Integer.valueOf(1001), dc.getCdEntidade());
		// Adds another remessa of entity 2001 so that the import runs with one already present.
		ser.getTransaction().executeCommand("insert into remessas (cd_entidade, cd_remessa, ano_exercicio) values (2001, 2, 2025)");
		ser.getTransaction().commit();

		byte[] z = remessa(boa);
		// Splitting at 300 bytes makes the action join REMESSA.01 and REMESSA.02.
		Files.write(pasta.newFile("REMESSA.01").toPath(), Arrays.copyOf(z, 300));
		Files.write(pasta.newFile("REMESSA.02").toPath(), Arrays.copyOfRange(z, 300, z.length));
		tela.setArquivo(pasta.getRoot() + "/REMESSA.01");
		int mensagens = Dialogos.mensagens().size();
		assertTrue(action.executaAction(tela, ctx));
		assertTrue(action.executaAction(tela, ctx)); // de novo: substitui
		// Neither import adds a dialog.
		assertEquals(mensagens, Dialogos.mensagens().size());

		// sysibm.sysdummy1 has one row, so the query returns a single row of five values. Each
		// value must be 1, meaning the second import replaced the data instead of duplicating it
		// and no second principal remessa appeared.
		ViewObject vo = ser.createViewObjectFromQueryStmt("Confere", "select"
				+ " (select status_consolidacao from entidades_indiretas where cod_orgao = 2001),"
				+ " (select count(*) from remessas where remessa_principal = 'S'),"
				+ " (select count(*) from bal_verificacao where cd_entidade = 2001 and vl_saldo = 1500.25),"
				+ " (select count(*) from empenhos where historico = 'MATERIAL DE EXPEDIENTE'),"
				+ " (select count(*) from codigos_barra_remessa where cd_entidade = 2001) from sysibm.sysdummy1");
		vo.executeQuery();
		Row r = vo.next();
		for (int i = 0; i < 5; i++) {
			// String.valueOf compares the values as text, whatever numeric type the driver
			// returns.
			assertEquals("coluna " + i, "1", String.valueOf(r.getAttribute(i)));
		}
	}
}
