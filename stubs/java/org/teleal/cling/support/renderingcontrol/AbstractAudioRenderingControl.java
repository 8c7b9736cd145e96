/*
 * Stand-in for Cling 1.x's AbstractAudioRenderingControl (org.teleal.cling.support.renderingcontrol):
 * the RenderingControl:1 service's volume and mute actions, which a renderer implements.
 */
package org.teleal.cling.support.renderingcontrol;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.binding.annotations.UpnpService;
import org.teleal.cling.binding.annotations.UpnpServiceId;
import org.teleal.cling.binding.annotations.UpnpServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.model.types.UnsignedIntegerTwoBytes;

/**
 * Declares the four volume and mute actions a renderer implements, but unlike Cling's class it
 * declares no state variables and keeps no LastChange eventing, so the action bindings here do not
 * show how Cling binds the real service.
 */
@UpnpService(serviceId = @UpnpServiceId("RenderingControl"),
        serviceType = @UpnpServiceType(value = "RenderingControl", version = 1))
public abstract class AbstractAudioRenderingControl {

    @UpnpAction(out = @UpnpOutputArgument(name = "CurrentMute"))
    public abstract boolean getMute(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
            @UpnpInputArgument(name = "Channel") String channelName) throws RenderingControlException;

    @UpnpAction
    public abstract void setMute(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
            @UpnpInputArgument(name = "Channel") String channelName,
            @UpnpInputArgument(name = "DesiredMute") boolean desiredMute) throws RenderingControlException;

    @UpnpAction(out = @UpnpOutputArgument(name = "CurrentVolume"))
    public abstract UnsignedIntegerTwoBytes getVolume(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
            @UpnpInputArgument(name = "Channel") String channelName) throws RenderingControlException;

    @UpnpAction
    public abstract void setVolume(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
            @UpnpInputArgument(name = "Channel") String channelName,
            @UpnpInputArgument(name = "DesiredVolume") UnsignedIntegerTwoBytes desiredVolume)
            throws RenderingControlException;
}
