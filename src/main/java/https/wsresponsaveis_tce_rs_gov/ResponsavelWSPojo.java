/*
 * A JAXB-bound pair of a nome string and a Long vinculo. JAXB reads and writes the fields directly
 * and emits them in nome, vinculo order.
 */
package https.wsresponsaveis_tce_rs_gov;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responsavelWSPojo", propOrder = {"nome", "vinculo"})
public class ResponsavelWSPojo {

    protected String nome;
    protected Long vinculo;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public Long getVinculo() {
        return vinculo;
    }

    public void setVinculo(Long value) {
        this.vinculo = value;
    }
}
