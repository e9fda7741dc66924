package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

/**
 * Encapsulates the logic of validation.
 */
public interface ValidatableObject extends XMLSerializable
{
    /**
     * Creates an instance of document validator for
     * unmarshaller validation.
     */
    DocumentDeclaration createRawValidator();
    
    /**
     * Gets the implemented interface.
     */
    Class getPrimaryInterface();
}
