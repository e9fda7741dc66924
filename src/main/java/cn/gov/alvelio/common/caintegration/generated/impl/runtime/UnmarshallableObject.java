package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

/**
 * Interface to be implemented by objects that can create their own
 * unmarshalling event handler.
 */
public interface UnmarshallableObject
{
    /**
     * Creates the {@link UnmarshallingEventHandler} used to
     * unmarshal this object.
     */
    UnmarshallingEventHandler createUnmarshaller( UnmarshallingContext context );
}
