/* Stand-in for Oracle JDeveloper's XYLayout (oracle.jdeveloper.layout), which no registry serves: only the members PAD calls. */
package oracle.jdeveloper.layout;

/** Posicao e tamanho de um componente; largura ou altura <= 0 usa o tamanho preferido. */
public class XYConstraints {
    public int x;
    public int y;
    public int width;
    public int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
