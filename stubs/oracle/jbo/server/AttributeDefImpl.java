/* Stand-in for Oracle ADF Business Components (oracle.jbo.server), which no registry serves: only the members PAD calls. */
package oracle.jbo.server;

import java.util.Map;

import oracle.jbo.AttributeDef;

public class AttributeDefImpl implements AttributeDef {
    private final String nome;
    private final Class<?> tipo;
    private final byte atualizavel;
    private final Map<String, String> propriedades;

    AttributeDefImpl(String nome, Class<?> tipo, byte atualizavel, Map<String, String> propriedades) {
        this.nome = nome;
        this.tipo = tipo;
        this.atualizavel = atualizavel;
        this.propriedades = propriedades;
    }

    public String getName() {
        return nome;
    }

    public Class<?> getJavaType() {
        return tipo;
    }

    public Object getProperty(String nome) {
        return propriedades.get(nome);
    }

    public byte getUpdateableFlag() {
        return atualizavel;
    }
}
