/* Stand-in for Oracle ADF Swing (oracle.jbo.uicli), which no registry serves: only the members PAD calls. */
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCIteratorBinding;

/** Um binding entre um controle Swing e o iterador de um view object. */
public abstract class JUControlBinding {
    public abstract DCIteratorBinding getIteratorBinding();
}
