/*
 * Wraps the list of ResponsavelWSPojo entries that JAXB maps to repeated responsavel elements;
 * nillable lets an entry appear as a nil element.
 */
package https.wsresponsaveis_tce_rs_gov;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responsaveisWSPojo", propOrder = {"responsavel"})
public class ResponsaveisWSPojo {

    @XmlElement(nillable = true)
    protected List<ResponsavelWSPojo> responsavel;

    // The list is created lazily, so callers never get null. The live list is returned, so adding
    // to it fills the object.
    public List<ResponsavelWSPojo> getResponsavel() {
        if (responsavel == null) {
            responsavel = new ArrayList<ResponsavelWSPojo>();
        }
        return responsavel;
    }
}
