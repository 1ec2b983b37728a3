/*
 * Prepares screen UC091: it loads per-model totals for the principal submission, then computes
 * each model's percentage of an RCL base and a colour alert level. preparaModelo first positions
 * RemessasDaEntidade, then calls carregaDadosTotaisModelos to send each applicable total query to
 * ContasModule, then runs the superclass step. Last, calculaPercentualEAlertas reads each
 * JustificativasDaRemessa row by key, writes PorcentagemRCL and NivelAlerta, and commits. Models
 * 1, 12 and 13 supply the bases, and models 2 and 4 must be scored before model 5, whose bands
 * depend on their levels.
 */
package br.gov.rs.tce.pad.modelo.action;

import br.gov.rs.tce.pad.beans.Tela;
import br.gov.rs.tce.pad.beans.TipoJustificativa;
import br.gov.rs.tce.pad.beans.remessa.Remessa;
import br.gov.rs.tce.pad.excecao.PADActionException;
import br.gov.rs.tce.pad.modelo.servico.common.ContasModule;
import br.gov.rs.tce.pad.modelo.servico.common.ServicoPAD;
import br.gov.rs.tce.pad.modelo.servico.negocio.JustificativasImpl;
import br.gov.rs.tce.pad.util.DatacontrolHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionModeloUC091 extends ActionModeloPadraoJustificativas {

    /**
     * Model codes whose totals serve as bases: 12 as the debt base for models 4, 5, 61 and 62, and
     * 13 as the base for model 2.
     */
    static final int M1_ENDIV = 12;
    static final int M1_DESP_PESS = 13;

    // Base do RCL: a UC061A (modelo 1) ou os totais UC061G-A e UC061G-B.

    // codigo, consulta do total, periodos, tipos de setor

    private static final Object[][] CONSULTAS_TOTAIS_MODELOS = {
            { 1, "UC061A-TOTAL-UC091", new int[] {}, new String[] { "P" } },
            { M1_ENDIV, "UC061G-TOTAL-A", new int[] {}, new String[] { "P" } },
            { M1_DESP_PESS, "UC085-QUADRO-RCL", new int[] {}, new String[] { "C" } },
            { M1_DESP_PESS, "UC061G-TOTAL-B", new int[] {}, new String[] { "P" } },
            { 2, "UC062F-TOTAL-02", new int[] {}, new String[] { "P" } },
            { 4, "UC064A-TOTAL-02", new int[] {}, new String[] { "P" } },
            { 5, "UC065-TOTAL-QUADRO-01", new int[] {}, new String[] { "P" } },
            { 61, "UC066-TOTAL", new int[] {}, new String[] { "P" } },
            { 62, "UC066-TOTAL-QUADRO-03", new int[] {}, new String[] { "P" } },
            { 10, "UC068C-TOTAL-02", new int[] { 1, 2, 3, 4, 5 }, new String[] { "P", "C" } },
            { 10, "UC068CE-TOTAL-01", new int[] { 6 }, new String[] { "P", "C" } },
    };

    /**
     * Alert levels stored in NivelAlerta. Their numeric order matters because
     * calculaNivelAlertaModelo5 tests for "<= PRETO".
     */
    public static final int PRETO = 0;
    public static final int VERDE = 1;
    public static final int AZUL = 2;
    public static final int VERMELHO = 3;

    /**
     * Each block starts with a model code, followed by {level, minimum, maximum} rows with
     * inclusive bounds in percent. Apparent gaps such as 48.60 to 48.61 are never hit, because
     * percentages are rounded to two decimals. Example: model 2 at 52.00 falls in 51.31 to 54 and
     * gets AZUL.
     */
    private double[][][] FAIXA_VALORES_LIMITES = {
            { { 2 }, { PRETO, 0, 48.60 }, { VERDE, 48.61, 51.30 }, { AZUL, 51.31, 54 }, { VERMELHO, 54.01, Double.MAX_VALUE } },
            { { 4 }, { PRETO, 0, 108 }, { AZUL, 108.01, 120 }, { VERMELHO, 120.01, Double.MAX_VALUE } },
            { { 61 }, { PRETO, 0, 14.40 }, { AZUL, 14.41, 16 }, { VERMELHO, 16.01, Double.MAX_VALUE } },
            { { 62 }, { PRETO, 0, 6.30 }, { AZUL, 6.31, 7 }, { VERMELHO, 7.01, Double.MAX_VALUE } },
            { { 10 }, { PRETO, 0, 5.40 }, { VERDE, 5.41, 5.70 }, { AZUL, 5.71, 6 }, { VERMELHO, 6.01, Double.MAX_VALUE } },
    };
    /**
     * Model 5 bands used unless models 2 and 4 are both PRETO and the submission did not honour
     * its commitments; then MODELO_5_FAIXA_B applies. Example: 25.00 is VERMELHO here but PRETO
     * under B.
     */
    private double[][] MODELO_5_FAIXA_A = { { PRETO, 0, 19.80 }, { AZUL, 19.81, 22.00 }, { VERMELHO, 22.01, Double.MAX_VALUE } };

    private double[][] MODELO_5_FAIXA_B = { { PRETO, 0, 28.80 }, { AZUL, 28.81, 32.00 }, { VERMELHO, 32.01, Double.MAX_VALUE } };

    private static final Log log = LogFactory
            .getLog(ActionModeloUC091.class);

    @Override
    public void preparaModelo(Tela proxTela, BindingContext binding)
            throws PADActionException {
        ContasModule contasMod = DatacontrolHelper
                .getContasModuleAppModule(binding);

        ViewObject vo = getServicoPADAppModule(binding).findViewObject(
                "RemessasDaEntidade");

        // With no current row, next() advances the cursor until the first row whose
        // RemessaPrincipal is "S" becomes current. If no such row exists, the loop ends at the end
        // of the rows.
        if (vo.getCurrentRow() == null) {
            Row r = null;

            while ((r = vo.next()) != null) {
                String principal = (String) r.getAttribute("RemessaPrincipal");
                if (principal.equals("S")) {
                    break;
                }
            }
        }

        Remessa rem = getRemessaPrincipal(binding);
        // Totals are loaded before the superclass step and before the percentages are computed.
        carregaDadosTotaisModelos(contasMod, rem);

        super.preparaModelo(proxTela, binding);

        ServicoPAD servicoPad = DatacontrolHelper
                .getServicoPADAppModule(binding);

        calculaPercentualEAlertas(contasMod, servicoPad, rem);
    }

    @Override
    protected String getJustificativasWhereClause() {
        return "TIPO_PLANILHA = ?";
    }

    @Override
    protected Object[] getJustificativasWhereClauseParams() {
        // Binds the "?" in the where clause so only corrective-measure justifications are listed.
        return new Object[] { TipoJustificativa.JUSTIFICA_MED_CORRETIVAS.getCodigo() };
    }

    private void calculaPercentualEAlertas(ContasModule contasMod,
            ServicoPAD ser, Remessa rem) {
        ViewObject vo = ser.findViewObject("JustificativasDaRemessa");
        Integer nivelModelo2 = null;
        Integer nivelModelo4 = null;
        BigDecimal totalRCL = null;
        BigDecimal totalRCLec86 = null;
        BigDecimal totalRclEndiv = null;
        // Drops the repeated codes 13 and 10 while keeping first-seen order 1, 12, 13, 2, 4, 5,
        // 61, 62, 10. This order sets the bases before any percentage and scores models 2 and 4
        // before 5.
        Set<Integer> setModelos = new LinkedHashSet<Integer>();
        for (Object[] o : CONSULTAS_TOTAIS_MODELOS)
            setModelos.add((Integer) o[0]);
        Integer[] modelos = setModelos.toArray(new Integer[] {});

        for (int i = 0; i < modelos.length; i++) {
            int modelo = modelos[i];

            // Justification rows are keyed by entity, submission, justification type and model
            // code.
            Key chave = JustificativasImpl.createPrimaryKey(
                    rem.getCdEntidade(), rem.getCdRemessa(),
                    TipoJustificativa.JUSTIFICA_MED_CORRETIVAS.getCodigo(),
                    modelo);
            Row linha = vo.getRow(chave);

            if (linha != null) {
                Integer nivelAlerta = null;
                BigDecimal totalModelo = (BigDecimal) linha
                        .getAttribute("VlModelo");

                // Model 1 becomes the base for all three percentages.
                if (modelo == 1) {
                    nivelAlerta = PRETO;
                    totalRCL = totalModelo;
                    totalRCLec86 = totalRCL;
                    totalRclEndiv = totalRCL;
                }

                // Model 12 or 13 becomes the general base only when model 1 has no row. Model 13
                // replaces the base for model 2, and model 12 replaces the debt base.
                if (modelo == M1_DESP_PESS || modelo == M1_ENDIV) {
                    nivelAlerta = PRETO;
                    if (totalRCL == null) {
                        totalRCL = totalModelo;
                    }

                    if (modelo == M1_DESP_PESS) {
                        totalRCLec86 = totalModelo;
                    }
                    // total RCL de endividamento so considera a UC061G-A, nao a
                    // UC061A-DESP.PESSOAL
                    if (modelo == M1_ENDIV) {
                        totalRclEndiv = totalModelo;
                    }
                }

                BigDecimal percentual = calculaPercentualSobreRCL(totalRCL,
                        totalModelo);

                // Debt-related models use the debt base, e.g. a model 4 total of 110 over a base
                // of 100 gives 110.00, which is AZUL.
                if (modelo == 4 || modelo == 5 || modelo == 61 || modelo == 62) {
                    percentual = calculaPercentualSobreRCL(totalRclEndiv,
                            totalModelo);
                }

                // Codes without bands (1, 12, 13 and 5) get PRETO here; model 5 is re-scored
                // below.
                nivelAlerta = calculaNivelAlertaModelos(modelo, percentual);

                switch (modelo) {
                case 2:
                    // Model 2 is measured against the model 13 base when one was loaded, and its
                    // level is kept for model 5.
                    percentual = calculaPercentualSobreRCL(totalRCLec86,
                            totalModelo);
                    nivelAlerta = calculaNivelAlertaModelos(modelo, percentual);
                    nivelModelo2 = nivelAlerta;
                    break;
                case 4:
                    nivelModelo4 = nivelAlerta;
                    break;
                case 5:
                    // The levels of models 2 and 4, taken from this same loop, choose model 5's
                    // band table.
                    nivelAlerta = calculaNivelAlertaModelo5(nivelModelo2,
                            nivelModelo4,
                            percentual,
                            rem);
                    break;
                }

                log.info("modelo[" + i + "] = " + modelo + "; totalModelo = "
                        + totalModelo + "; totalRCL = " + totalRCL
                        + "; totalRCLec86 = " + totalRCLec86 + "; percentual = "
                        + percentual + "; nivelAlerta = " + nivelAlerta
                        + "; nivelModelo2 = " + nivelModelo2 + "; nivelModelo4 = " + nivelModelo4);

                linha.setAttribute("NivelAlerta", nivelAlerta);
                linha.setAttribute("PorcentagemRCL", percentual);
                
				// A PRETO level clears the justification text and resets Situacao to 0; other
				// levels keep what the user entered.
				if (nivelAlerta != null && nivelAlerta == PRETO) {
					linha.setAttribute("Texto", null);
					linha.setAttribute("Situacao", 0);
				}
            } else {
                log.info("modelo " + modelo
                        + " não encontrado [vo: JustificativasDaRemessa ; codigo: "
                        + TipoJustificativa.JUSTIFICA_MED_CORRETIVAS.getCodigo()
                        + "]");
            }
        }

        // One commit covers every row updated in the loop.
        ser.getTransaction().commit();
    }

    /**
     * An entry applies when its period list is empty or contains the submission's period, and the
     * submission's sector type is in its sector list. Code 10 is never loaded for sector "P".
     * Example: a "C" submission in period 6 loads UC068CE-TOTAL-01 for model 10 and
     * UC085-QUADRO-RCL for model 13.
     */
    private void carregaDadosTotaisModelos(ContasModule contasMod, Remessa rem) {
        int periodoInf = rem.getPeriodoInformacoes();
        for (int i = 0; i < CONSULTAS_TOTAIS_MODELOS.length; i++) {
            int[] periodos = {};
            Object[] dados = CONSULTAS_TOTAIS_MODELOS[i];
            Integer cdPlanilha = (Integer) dados[0];
            boolean ok = true;

            // Every table entry has four elements, so the period list is always read.
            if (dados.length > 2) {
                periodos = (int[]) dados[2];
                ok = periodos.length == 0;
            }

            for (int j = 0; j < periodos.length; j++) {
                ok = periodos[j] == periodoInf;

                if (ok) {
                    break;
                }
            }

            if (ok) {
                String[] entidades = (String[]) dados[3];
                ok = false;

                String tipoSetor = rem.getTipoSetor();

                for (int j = 0; j < entidades.length; j++) {
                    ok = tipoSetor.equals(entidades[j]);

                    if (cdPlanilha == 10 && "P".equals(entidades[j])) {
                        ok = false;
                    }

                    if (ok) {
                        break;
                    }
                }
            }

            if (ok) {
                BigDecimal total = contasMod.recuperaTotalModelo((String) dados[1]);
                contasMod.carregaJustificativasTotaisQuadros(rem, cdPlanilha, total);
            }
        }
    }

    /**
     * The loop does not stop at the first match, and the bands do not overlap. A percentage below
     * every minimum leaves the result null.
     */
    private Integer calculaNivelAlertaModelo5(Integer nivelModelo2,
            Integer nivelModelo4, BigDecimal percentualRCL, Remessa remessa) {
        double[][] faixas = null;

        if (nivelModelo2 <= PRETO && nivelModelo4 <= PRETO
                && !remessa.isHonrouCompromissos()) {
            faixas = MODELO_5_FAIXA_B;
        } else {
            faixas = MODELO_5_FAIXA_A;
        }

        Integer nivelAlerta = null;

        for (int i = 0; i < faixas.length; i++) {
            double[] limites = faixas[i];
            BigDecimal minimo = BigDecimal.valueOf(limites[1]);
            BigDecimal maximo = BigDecimal.valueOf(limites[2]);

            if (percentualRCL.compareTo(minimo) >= 0
                    && percentualRCL.compareTo(maximo) <= 0) {
                nivelAlerta = (int) limites[0];
            }
        }

        return nivelAlerta;
    }

    /**
     * Starts at PRETO, so a model without bands or a percentage outside every band stays PRETO.
     */
    private Integer calculaNivelAlertaModelos(int cdPlanilha,
            BigDecimal percentualRCL) {
        int nivelAlerta = PRETO;

        for (int j = 0; j < FAIXA_VALORES_LIMITES.length; j++) {
            double[][] faixas = FAIXA_VALORES_LIMITES[j];

            if ((int) faixas[0][0] == cdPlanilha) {
                for (int h = 1; h < faixas.length; h++) {
                    double[] limites = faixas[h];
                    BigDecimal minimo = BigDecimal.valueOf(limites[1]);
                    BigDecimal maximo = BigDecimal.valueOf(limites[2]);

                    if (percentualRCL.compareTo(minimo) >= 0
                            && percentualRCL.compareTo(maximo) <= 0) {
                        nivelAlerta = (int) limites[0];
                    }
                }
            }
        }

        return nivelAlerta;
    }

    /**
     * The zero test uses intValue, which drops the fraction, so a base of 0.5 also gives 0.
     * Example: 5400 over 100000 gives 540000 / 100000 = 5.40, rounded half-even to two decimals.
     */
    private BigDecimal calculaPercentualSobreRCL(BigDecimal totalModeloRCL,
            BigDecimal totalModelo) {
        if (totalModeloRCL.intValue() == 0)
            return BigDecimal.ZERO;
        return totalModelo.multiply(new BigDecimal(100)).divide(totalModeloRCL,
                2, RoundingMode.HALF_EVEN);
    }

    @Override
    protected String getJustificativasOrderByClause() {
        // Rows are listed by ORDENACAO, then by planilha code.
        return "ORDENACAO,CD_PLANILHA";
    }

}
