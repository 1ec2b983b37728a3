/* Stand-in for Oracle ADF Business Components (oracle.jbo), which no registry serves: only the members PAD calls. */
package oracle.jbo;

public interface AttributeDef {
    byte READONLY = 0;
    byte UPDATEABLE = 2;

    String getName();

    Class<?> getJavaType();

    Object getProperty(String nome);

    byte getUpdateableFlag();
}
