/* Stand-in for Oracle JDeveloper's XYLayout (oracle.jdeveloper.layout), which no registry serves: only the members PAD calls. */
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/** Coloca cada componente na posicao absoluta das suas XYConstraints. */
public class XYLayout implements LayoutManager2 {
    private final Map<Component, XYConstraints> restricoes = new HashMap<>();

    private Rectangle limites(Component c) {
        XYConstraints r = restricoes.getOrDefault(c, new XYConstraints(0, 0, 0, 0));
        Dimension p = c.getPreferredSize();
        return new Rectangle(r.x, r.y, r.width > 0 ? r.width : p.width, r.height > 0 ? r.height : p.height);
    }

    public void addLayoutComponent(Component c, Object restricao) {
        if (restricao instanceof XYConstraints) {
            restricoes.put(c, (XYConstraints) restricao);
        }
    }

    public void addLayoutComponent(String nome, Component c) {
    }

    public void removeLayoutComponent(Component c) {
        restricoes.remove(c);
    }

    public void layoutContainer(Container pai) {
        Insets in = pai.getInsets();
        for (Component c : pai.getComponents()) {
            Rectangle r = limites(c);
            c.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
        }
    }

    public Dimension preferredLayoutSize(Container pai) {
        Insets in = pai.getInsets();
        int w = 0;
        int h = 0;
        for (Component c : pai.getComponents()) {
            Rectangle r = limites(c);
            w = Math.max(w, r.x + r.width);
            h = Math.max(h, r.y + r.height);
        }
        return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
    }

    public Dimension minimumLayoutSize(Container pai) {
        return preferredLayoutSize(pai);
    }

    public Dimension maximumLayoutSize(Container pai) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container pai) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container pai) {
        return 0.5f;
    }

    public void invalidateLayout(Container pai) {
    }
}
