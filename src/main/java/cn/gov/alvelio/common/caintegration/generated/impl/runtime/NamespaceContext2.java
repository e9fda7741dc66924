package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/**
 * Extension to {@link NamespaceContext} that allows declaring namespace bindings.
 */
public interface NamespaceContext2 extends NamespaceContext {
    /**
     * Declares a new namespace binding for the current context (element).
     * 
     * @param ns
     *      The namespace URI to be associated with the namespace binding.
     * @param prefix
     *      The prefix to be bound to the namespace URI.
     * @param requirePrefix
     *      Whether the given prefix must be used.
     * 
     * @return
     *      the prefix actually declared on this context.
     */
    String declareNamespace( String ns, String prefix, boolean requirePrefix );
}
