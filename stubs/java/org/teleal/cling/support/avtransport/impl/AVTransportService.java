/*
 * Stand-in for Cling 1.x's AVTransportService (org.teleal.cling.support.avtransport.impl): the
 * AVTransport:1 service of a media renderer. Each InstanceID gets a transport that starts in the
 * initial state; an action calls the current state's method of that name and enters the state
 * class it returns (a new instance, then onEntry), which must be one that the state machine's
 * @States name; null or the state's own class keeps the current state. A state that lacks the
 * method refuses the action.
 */
package org.teleal.cling.support.avtransport.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.binding.annotations.UpnpService;
import org.teleal.cling.binding.annotations.UpnpServiceId;
import org.teleal.cling.binding.annotations.UpnpServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.impl.state.AbstractState;
import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.MediaInfo;
import org.teleal.cling.support.model.PositionInfo;
import org.teleal.cling.support.model.SeekMode;
import org.teleal.common.statemachine.States;

@UpnpService(serviceId = @UpnpServiceId("AVTransport"),
        serviceType = @UpnpServiceType(value = "AVTransport", version = 1))
public class AVTransportService {

    private final List<Class<?>> states;
    private final Class<? extends AbstractState> initialState;
    private final Map<Long, AbstractState> currentStates = new HashMap<Long, AbstractState>();

    public AVTransportService(Class<? extends AVTransportStateMachine> stateMachine,
            Class<? extends AbstractState> initialState) {
        this.states = Arrays.asList(stateMachine.getAnnotation(States.class).value());
        this.initialState = initialState;
    }

    /**
     * Only these nine actions are bound here, while Cling's service also answers GetTransportInfo,
     * GetDeviceCapabilities and the other AVTransport:1 actions, and sends LastChange events.
     */
    @UpnpAction
    public void setAVTransportURI(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id,
            @UpnpInputArgument(name = "CurrentURI") String currentURI,
            @UpnpInputArgument(name = "CurrentURIMetaData") String metaData) throws Exception {
        fire(id, "setTransportURI", new Class<?>[] {URI.class, String.class}, new URI(currentURI), metaData);
    }

    @UpnpAction
    public void play(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id,
            @UpnpInputArgument(name = "Speed") String speed) throws Exception {
        fire(id, "play", new Class<?>[] {String.class}, speed);
    }

    @UpnpAction
    public void pause(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id) throws Exception {
        fire(id, "pause", new Class<?>[0]);
    }

    @UpnpAction
    public void stop(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id) throws Exception {
        fire(id, "stop", new Class<?>[0]);
    }

    @UpnpAction
    public void seek(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id,
            @UpnpInputArgument(name = "Unit") SeekMode unit,
            @UpnpInputArgument(name = "Target") String target) throws Exception {
        fire(id, "seek", new Class<?>[] {SeekMode.class, String.class}, unit, target);
    }

    @UpnpAction
    public void next(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id) throws Exception {
        fire(id, "next", new Class<?>[0]);
    }

    @UpnpAction
    public void previous(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id) throws Exception {
        fire(id, "previous", new Class<?>[0]);
    }

    /**
     * The AVTransport:1 GetMediaInfo reply also has NrTracks, NextURI, NextURIMetaData,
     * PlayMedium, RecordMedium and WriteStatus, but only three of its outputs are returned here.
     */
    @UpnpAction(out = {@UpnpOutputArgument(name = "CurrentURI"), @UpnpOutputArgument(name = "CurrentURIMetaData"),
            @UpnpOutputArgument(name = "MediaDuration")})
    public MediaInfo getMediaInfo(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id)
            throws Exception {
        return current(id).getTransport().getMediaInfo();
    }

    /**
     * RelTime is the only position counter returned here; the standard action also gives AbsTime,
     * RelCount and AbsCount.
     */
    @UpnpAction(out = {@UpnpOutputArgument(name = "Track"), @UpnpOutputArgument(name = "TrackDuration"),
            @UpnpOutputArgument(name = "TrackMetaData"), @UpnpOutputArgument(name = "TrackURI"),
            @UpnpOutputArgument(name = "RelTime")})
    public PositionInfo getPositionInfo(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes id)
            throws Exception {
        return current(id).getTransport().getPositionInfo();
    }

    private synchronized AbstractState current(UnsignedIntegerFourBytes id) throws Exception {
        AbstractState state = currentStates.get(id.getValue());
        return state != null ? state : enter(id.getValue(), initialState, new AVTransport(id));
    }

    private synchronized void fire(UnsignedIntegerFourBytes id, String name, Class<?>[] types,
            Object... args) throws Exception {
        AbstractState state = current(id);
        Method method;
        try {
            method = state.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(name + " is not allowed in " + state.getClass().getSimpleName());
        }
        Class<?> next;
        try {
            next = (Class<?>) method.invoke(state, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        if (next != null && next != state.getClass()) {
            enter(id.getValue(), next, state.getTransport());
        }
    }

    private AbstractState enter(long id, Class<?> stateClass, AVTransport transport) throws Exception {
        if (!states.contains(stateClass)) {
            throw new IllegalStateException(stateClass.getName() + " is not in the machine's @States");
        }
        AbstractState state = (AbstractState) stateClass.getConstructor(AVTransport.class).newInstance(transport);
        currentStates.put(id, state);
        state.onEntry();
        return state;
    }
}
