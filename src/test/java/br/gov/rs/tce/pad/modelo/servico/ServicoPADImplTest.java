/*
 * Exercises ServicoPADImpl on the test database. getRemessaPrincipal builds a Remessa bean from
 * the row whose remessa_principal is 'S'. The DadosRemessaCamara view object is used to read, roll
 * back, commit and delete through the module's transaction.
 */
package br.gov.rs.tce.pad.modelo.servico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.rs.tce.pad.BancoDeTeste;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import oracle.adf.model.BindingContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class ServicoPADImplTest {

    @Test
    public void remessaPrincipalVemDaLinhaMarcadaComS() {
        BancoDeTeste.cria();
        ServicoPADImpl ser = new ServicoPADImpl();
        Remessa r = ser.getRemessaPrincipal();
        assertEquals(Integer.valueOf(1001), r.getCdEntidade());
        assertEquals(Integer.valueOf(1), r.getCdRemessa());
        assertEquals("87612345000180", r.getCnpjEntidade());
        assertEquals(2026, r.getAnoExercicio());
        assertEquals(3, r.getPeriodoInformacoes());
        assertEquals(Integer.valueOf(6), r.getMes());
        assertEquals("S", r.getTipoEntrega());
        assertEquals("P", r.getTipoSetor());
        assertTrue(r.isHonrouCompromissos());
        // Each call builds a new bean, and no view object named "RemessaPrincipal" is left
        // registered afterwards.
        assertNotSame(r, ser.getRemessaPrincipal());
        assertNull(ser.findViewObject("RemessaPrincipal"));

        ser.getTransaction().executeCommand("update remessas set remessa_principal = 'N'");
        // The update is not committed, but it runs in the module's own transaction, so the lookup
        // already finds no 'S' row and returns null.
        assertNull(ser.getRemessaPrincipal());
    }

    @Test
    public void moduloDoCpxConsultaGravaEDescarta() {
        BindingContext ctx = BancoDeTeste.contexto();
        ServicoPADImpl ser = (ServicoPADImpl) DatacontrolHelper.getServicoPADAppModule(ctx);
        ViewObject vo = ser.findViewObject("DadosRemessaCamara");
        vo.setWhereClause("qtd_vereadores = ?");
        vo.setWhereClauseParams(new Object[] { 11 });
        vo.executeQuery();
        // After executeQuery there is no current row until next() moves to the first one.
        assertNull(vo.getCurrentRow());
        Row r = vo.next();
        assertEquals(Integer.valueOf(2022), r.getAttribute("AnoBaseSubsidio"));
        assertFalse(vo.hasNext());
        assertEquals(r, vo.getRow(new Key(new Object[] { 1001, 1 })));

        r.setAttribute("NroLeiSubsidio", "999");
        // The rollback discards the uncommitted "999", so the row shows the stored "1234" again.
        ser.getTransaction().rollback();
        assertEquals("1234", vo.first().getAttribute("NroLeiSubsidio"));

        vo.first().setAttribute("NroLeiSubsidio", "555");
        ser.getTransaction().commit();
        vo.setWhereClause(null);
        // Dropping the filter and the cache forces a fresh read from the database, which shows
        // that the committed "555" was stored.
        vo.clearCache();
        assertEquals("555", vo.first().getAttribute("NroLeiSubsidio"));
        // executeCommand returns the affected row count, so exactly one camara row must exist.
        assertEquals(1, ser.getTransaction().executeCommand("delete from dados_remessa_camara"));
    }
}
