/**
 * Sets the XML namespace that JAXB uses for the types in this package.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "https://wsresponsaveis.tce.rs.gov")
package https.wsresponsaveis_tce_rs_gov;
