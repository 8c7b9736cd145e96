/*
 * Turns protocol-layer callbacks about remote devices into JSON strings and passes each one to the
 * AdapterCallback given at construction. Discovery and connection callbacks also update registries
 * reached through Adapter's static accessors. A discovery echo registers a discoverer, an accepted
 * connect registers a session, and a connect echo clears the current sessions before adding one.
 * Most other callbacks first look up the device's session tag and drop the event, with a log line,
 * when no tag is found. Payloads share one shape: an "Event" name, an optional "Param" holding a
 * second JSON object already serialized to a string, and the "Tag". Errors while building or
 * delivering a payload are caught and printed, never thrown back to the protocol layer.
 */
package com.zalritix.android.mtpi.adapter.event;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.AdapterCallback;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Holds no per-device state of its own. Every handler reads or changes the discoverer and session
 * registries through Adapter and writes its result only through mCallback, so two EventManager
 * instances built on the same Adapter would share those registries.
 */
public class EventManager implements ProtocolCallback {
    /**
     * Log tag taken from the simple class name, so it reads "EventManager" in logcat.
     */
    private final static String TAG = EventManager.class.getSimpleName();

    /**
     * The single outlet for every event this class produces. It is assigned once in the
     * constructor and only read afterwards; each handler calls event(String) on it exactly once
     * per delivered payload.
     */
    private AdapterCallback mCallback = null;

    /**
     * No null check is made here. A null callback makes every later mCallback.event call throw
     * NullPointerException, which each handler's catch (Exception) block absorbs, so all events
     * would be dropped with only a stack trace printed.
     */
    public EventManager(AdapterCallback callback) {
        Log.d(TAG, "EventManager() start");
        mCallback = callback;
        Log.d(TAG, "EventManager() end");
    }

    /*
     * 设备发现事件响应
     */
    @Override
    public void onDeviceDiscovery(DeviceInfo info) {
        Log.d(TAG, "onDeviceDiscovery() start");
        if (null != info) {
            try {
                // The outer object carries the event name; the inner one carries the six device
                // fields. No tag is attached and no registry is touched, so a plain discovery only
                // informs the receiver and does not make the device addressable by tag.
                JSONObject jsonData = new JSONObject();
                JSONObject infoJson = new JSONObject();
                // Android's JSONObject.put(String, Object) removes the key when the value is null,
                // so a device with no name yields an Info object without a "Name" key rather than
                // one with a null value.
                infoJson.put("Name", info.getName());
                infoJson.put("PasswordFlag", info.getPasswordFlag());
                infoJson.put("DeviceID", info.getDeviceID());
                infoJson.put("Ip", info.getIp());
                infoJson.put("Protocol", info.getProtocol());
                infoJson.put("Capabilities", info.getCapabilities());
                jsonData.put("Event", "OnDeviceDiscovery");
                // Info is stored as a string, not as a nested object, so the receiver must parse
                // the outer JSON, read "Info" as text, and parse that text again to reach the
                // device fields.
                jsonData.put("Info", infoJson.toString());

                // Delivery is a direct, synchronous call on the thread that invoked this callback;
                // any slow work inside the receiver blocks the protocol layer until it returns.
                mCallback.event(jsonData.toString());
            } catch (JSONException e) {
                // Java requires the more specific JSONException to be caught before Exception;
                // swapping the two catch blocks would not compile. In both cases the event is
                // dropped and only a stack trace is printed.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null info sends nothing to the receiver; only this error line records that the
            // callback happened.
            Log.e(TAG, "onDeviceDiscovery(): info is null!");
        }
        Log.d(TAG, "onDeviceDiscovery() end");
    }

    /*
     * 设备发现响应
     */
    @Override
    public void onDeviceDiscoveryEcho(DeviceInfo info) {
        Log.d(TAG, "onDeviceDiscoveryEcho() start");
        if (null != info) {
            try {
                JSONObject jsonData = new JSONObject();
                // Carries the same six device fields as a plain discovery, but under the key
                // "Param" instead of "Info"; receivers reading both events must look under
                // different keys.
                JSONObject paramJson = new JSONObject();
                paramJson.put("Name", info.getName());
                paramJson.put("PasswordFlag", info.getPasswordFlag());
                paramJson.put("DeviceID", info.getDeviceID());
                paramJson.put("Ip", info.getIp());
                paramJson.put("Protocol", info.getProtocol());
                paramJson.put("Capabilities", info.getCapabilities());
                jsonData.put("Event", "OnDeviceDiscoveryEcho");
                jsonData.put("Param", paramJson.toString());

                //保存发现接口所在设备
                String tag = Adapter.getDiscoveryManager().addDiscoverer(info);
                // The tag comes from registering the device with the discovery manager, and
                // registration happens before delivery, so the receiver can use the tag at once.
                // The same registry is later searched by onConnectEcho. If addDiscoverer throws,
                // the catch below drops the event, although the JSON was already built.
                jsonData.put("Tag", tag);
                //返回
                mCallback.event(jsonData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onDeviceDiscoveryEcho(): info is null!");
        }
        Log.d(TAG, "onDeviceDiscoveryEcho() end");
    }

    /*
     * 设备连接事件响应
     */
    @Override
    public void onConnect(DeviceInfo info, String name, String password) {
        // Decides whether a connection request is accepted by comparing the supplied password with
        // the one in the local device description. An accepted request registers a session; a
        // refused one returns the requester's device fields instead of a tag.
        Log.d(TAG, "onConnect() start");
        if (null != info) {
            try {
                // Read on every connect, so a password changed in the device description takes
                // effect for the next request without rebuilding this object. A null description
                // chain throws here and the request is dropped without any reply event.
                String deviceDescriptionPassword = Adapter.getDeviceInfo().getDeviceDescription().getPassword();
                // Starts as refused; only the two branches below set it to true. Null and empty
                // strings count as the same "no password" state on both sides.
                boolean result = false;
                //---验证连接密码
                if (password == null || password.length() <= 0) {
                    // Both sides are empty, so the connection is accepted without any check.
                    if (deviceDescriptionPassword == null || deviceDescriptionPassword.length() <= 0) {
                        //二者都为空,直接连接
                        result = true;
                    }
                } else {
                    // A non-empty supplied password is refused when the stored password is empty;
                    // result stays false because this branch body is empty. For example, supplied
                    // "1234" with stored null gives false.
                    if (deviceDescriptionPassword == null || deviceDescriptionPassword.length() <= 0) {
                    } else {
                        // Exact, case-sensitive String.equals match; "Abc" and "abc" do not match.
                        if (password.equals(deviceDescriptionPassword)) {
                            //密码相等,连接
                            result = true;
                        }
                    }
                }

                JSONObject jsonData = new JSONObject();
                JSONObject paramJson = new JSONObject();
                JSONObject infoJson = new JSONObject();
                // "Name" is the name sent with the request, not info.getName(); when it is null
                // the key is left out of Param.
                paramJson.put("Name", name);
                paramJson.put("Result", result);
                paramJson.put("Ip", info.getIp());

                // The two outcomes produce different top-level keys: accepted requests get "Tag"
                // and no "Info", refused ones get "Info" and no "Tag". Receivers can tell the
                // outcome either from Param's Result or from which key is present.
                if (result) {
                    // The session is registered before the reply is sent, so later key, touch or
                    // media callbacks from this device can resolve a tag through getTag.
                    String tag = Adapter.getSessionManager().addSession(info);
                    jsonData.put("Tag", tag);
                } else {
                    // On refusal the requester's device fields are returned, serialized to a
                    // string like the Info of a discovery event, so the receiver can show who
                    // tried to connect.
                    infoJson.put("Name", info.getName());
                    infoJson.put("PasswordFlag", info.getPasswordFlag());
                    infoJson.put("DeviceID", info.getDeviceID());
                    infoJson.put("Ip", info.getIp());
                    infoJson.put("Protocol", info.getProtocol());
                    infoJson.put("Capabilities", info.getCapabilities());

                    jsonData.put("Info", infoJson.toString());
                }

                // "Event" and "Param" are added after the branch, so both outcomes carry them.
                jsonData.put("Event", "OnConnect");
                jsonData.put("Param", paramJson.toString());

                // Exactly one OnConnect event is sent per non-null request, whether it was
                // accepted or refused, unless an exception occurs first.
                mCallback.event(jsonData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onConnect(): info is null!");
        }
        Log.d(TAG, "onConnect() end");
    }

    /*
     * 设备连接响应
     */
    @Override
    public void onConnectEcho(DeviceInfo info, boolean connect, String host) {
        // Handles the reply to an outgoing connect. The connected device becomes the only current
        // session, and its new tag is reported together with the result and host.
        Log.d(TAG, "onConnectEcho() start");
        if (null != info) {
            try {
                String tag;
                // Looks for an already-discovered entry with the same protocol and address, so the
                // session keeps the fields recorded at discovery instead of those on the incoming
                // info.
                DeviceInfo deviceInfo = _findDevice(Adapter.getDiscoveryManager().getCurDiscoverers(), info);
                // With no discovered match, the incoming info is used as it is. Because info was
                // checked for null above, deviceInfo is non-null after this step.
                if (null == deviceInfo) {
                    deviceInfo = info;
                }

                // Clearing runs before adding, so the session just added survives; reversing the
                // two calls would remove the new session. The clear runs whatever the value of
                // connect, so a failed connect still replaces any previous session.
                if (null != deviceInfo) {
                    //清空当前已连接设备
                    Adapter.getSessionManager().clearCurSession();

                    //保存已连接设备
                    tag = Adapter.getSessionManager().addSession(deviceInfo);

                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // Result is the connect flag as received; the session is registered above even
                    // when it is false.
                    paramJson.put("Result", connect);
                    paramJson.put("Host", host);
                    jsonData.put("Event", "OnConnectEcho");
                    jsonData.put("Param", paramJson.toString());
                    // The tag refers to the session that was just added, so the receiver can
                    // address the connected device in later events.
                    jsonData.put("Tag", tag);

                    //返回
                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onConnectEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onConnectEcho(): info is null!");
        }
        Log.d(TAG, "onConnectEcho() end");
    }

    /**
     * iSLan stamps each incoming DeviceInfo with the local name and ID, so a device kept under its
     * own tag is found by its protocol and address.
     */
    private static DeviceInfo _findDevice(HashMap<String, DeviceInfo> devices, DeviceInfo info) {
        // Scans every stored entry in iteration order and returns the first match. With several
        // entries sharing protocol and address, which one is returned depends on HashMap order. An
        // empty map returns null.
        for (DeviceInfo device : devices.values()) {
            // Protocols are compared with ==. An entry with a null address is skipped, and equals
            // is called on the stored address, so a null address on the incoming info matches
            // nothing instead of throwing.
            if (device.getProtocol() == info.getProtocol() && device.getIp() != null
                    && device.getIp().equals(info.getIp())) {
                // Returns the stored object itself, not a copy; its fields, not the caller's, are
                // then used for building events.
                return device;
            }
        }
        // No entry matched by protocol and address; callers treat null as "not registered".
        return null;
    }

    /*
     * 设备断开连接事件响应
     */
    @Override
    public void onDisconnect(DeviceInfo info) {
        Log.d(TAG, "onDisconnect() start");
        if (null != info) {
            try {
                // Matches against current sessions by protocol and address, not by tag, because
                // the incoming info may not carry the identity under which the session was stored.
                DeviceInfo deviceInfo = _findDevice(Adapter.getSessionManager().getCurSessions(), info);

                // A disconnect from a device with no current session produces no event, only the
                // error line below.
                if (null != deviceInfo) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // Fields come from the stored session entry, so the receiver sees the values
                    // recorded when the session was created.
                    paramJson.put("Name", deviceInfo.getName());
                    paramJson.put("PasswordFlag", deviceInfo.getPasswordFlag());
                    paramJson.put("DeviceID", deviceInfo.getDeviceID());
                    paramJson.put("Ip", deviceInfo.getIp());
                    paramJson.put("Protocol", deviceInfo.getProtocol());
                    paramJson.put("Capabilities", deviceInfo.getCapabilities());
                    // No Tag key is added, and this method does not remove the session from the
                    // session manager; the receiver learns which device left only from the Param
                    // fields.
                    jsonData.put("Event", "OnDisconnect");
                    jsonData.put("Param", paramJson.toString());

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onDisconnect(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onDisconnect(): info is null!");
        }
        Log.d(TAG, "onDisconnect() end");
    }

    /*
     * 键事件响应
     */
    @Override
    public void onKey(DeviceInfo info, int key) {
        Log.d(TAG, "onKey() start");
        if (null != info) {
            try {
                // Resolves the session tag for the sending device. The media, app and settings
                // handlers below follow the same pattern: no tag, or an empty one, means no event
                // is sent.
                String tag = Adapter.getSessionManager().getTag(info);
                // An empty string counts as missing, just like null, so a device mapped to ""
                // never gets events through.
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The key code is passed through unchanged as an integer. For key 4 and tag
                    // "t1" the receiver gets Event "OnKey", Param as the text {"Key":4}, and Tag
                    // "t1".
                    paramJson.put("Key", key);
                    jsonData.put("Event", "OnKey");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);
                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onKey(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onKey(): info is null!");
        }
        Log.d(TAG, "onKey() end");
    }

    /*
     * 触摸事件响应
     */
    @Override
    public void onTouch(DeviceInfo info, int event, double x, double y) {
        Log.d(TAG, "onTouch() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The touch action code goes into Param as "Event", so this payload has two
                    // Event keys at different levels: the outer names the event type, the inner
                    // holds the action code.
                    paramJson.put("Event", event);
                    // JSONObject.put(String, double) throws JSONException for NaN or infinite
                    // values, so a coordinate of NaN drops the whole touch event via the catch
                    // below, while a value such as 12.5 is stored as it is.
                    paramJson.put("X", x);
                    paramJson.put("Y", y);
                    jsonData.put("Event", "OnTouch");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onTouch(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onTouch(): info is null!");
        }
        Log.d(TAG, "onTouch() end");
    }

    /*
     * 感应事件响应
     */
    @Override
    public void onSensor(DeviceInfo info, int type, double x, double y, double z) {
        Log.d(TAG, "onSensor() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // Sensor type is passed through as an integer; this class does not check which
                    // types exist.
                    paramJson.put("Type", type);
                    // Like touch coordinates, any axis that is NaN or infinite makes put throw,
                    // and the event is dropped; all three axes must be finite for delivery.
                    paramJson.put("X", x);
                    paramJson.put("Y", y);
                    paramJson.put("Z", z);
                    jsonData.put("Event", "OnSensor");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onSensor(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSensor(): info is null!");
        }
        Log.d(TAG, "onSensor() end");
    }

    /*
     * 截屏事件响应
     */
    @Override
    public void onScreenSnap(DeviceInfo info) {
        Log.d(TAG, "onScreenSnap() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    // Carries no Param at all, only the event name and tag, so the receiver must
                    // not expect a "Param" key here.
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("Event", "OnScreenSnap");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onScreenSnap(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onScreenSnap(): info is null!");
        }
        Log.d(TAG, "onScreenSnap() end");
    }

    /*
     * 截屏事件响应后返回的URL
     */
    @Override
    public void onScreenSnapEcho(DeviceInfo info, String url) {
        Log.d(TAG, "onScreenSnapEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The URL string is passed through without checks; a null url leaves "Url" out
                    // of Param, so Param becomes the text {}.
                    paramJson.put("Url", url);
                    jsonData.put("Event", "OnScreenSnapEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onScreenSnapEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onScreenSnapEcho(): info is null!");
        }
        Log.d(TAG, "onScreenSnapEcho() end");
    }

    /*
     * 显示图片事件响应
     */
    @Override
    public void onShowPix(DeviceInfo info, String url, boolean state) {
        Log.d(TAG, "onShowPix() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Url", url);
                    // State is a boolean put as JSON true or false; this class gives it no further
                    // meaning and passes it on.
                    paramJson.put("State", state);
                    jsonData.put("Event", "OnShowPix");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowPix(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onShowPix(): info is null!");
        }
        Log.d(TAG, "onShowPix() end");
    }

    /*
     * 添加图片事件响应
     */
    @Override
    public void onAddShowPix(DeviceInfo info, String url, boolean state) {
        Log.d(TAG, "onAddShowPix() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Url", url);
                    paramJson.put("State", state);
                    // Same payload layout as OnShowPix and differs only in the event name, so the
                    // receiver's handling of the two events must be told apart by the Event field
                    // alone.
                    jsonData.put("Event", "OnAddShowPix");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onAddShowPix(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onAddShowPix(): info is null!");
        }
        Log.d(TAG, "onAddShowPix() end");
    }

    /*
     * 显示视频事件响应
     */
    @Override
    public void onShowVideo(DeviceInfo info, String url, String name, int time, boolean state) {
        Log.d(TAG, "onShowVideo() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Url", url);
                    paramJson.put("Name", name);
                    // Time is an integer passed through unchanged; no unit is applied or converted
                    // here.
                    paramJson.put("Time", time);
                    paramJson.put("State", state);
                    jsonData.put("Event", "OnShowVideo");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowVideo(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onShowVideo(): info is null!");
        }
        Log.d(TAG, "onShowVideo() end");
    }

    /*
     * 添加视频事件响应
     */
    @Override
    public void onAddShowVideo(DeviceInfo info, String url, String name, int time, boolean state) {
        Log.d(TAG, "onAddShowVideo() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Url", url);
                    paramJson.put("Name", name);
                    paramJson.put("Time", time);
                    paramJson.put("State", state);
                    // Same four Param fields as OnShowVideo; only the event name differs.
                    jsonData.put("Event", "OnAddShowVideo");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onAddShowVideo(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onAddShowVideo(): info is null!");
        }
        Log.d(TAG, "onAddShowVideo() end");
    }

    /*
     * 显示视频事件响应后返回名称和时长
     */
    @Override
    public void onShowVideoEcho(DeviceInfo info, String name, int time) {
        Log.d(TAG, "onShowVideoEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The echo carries just the name and duration reported back, without URL or
                    // state.
                    paramJson.put("Name", name);
                    paramJson.put("Time", time);
                    jsonData.put("Event", "OnShowVideoEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowVideoEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onShowVideoEcho(): info is null!");
        }
        Log.d(TAG, "onShowVideoEcho() end");
    }

    /*
     * 显示音频事件响应
     */
    @Override
    public void onShowAudio(DeviceInfo info, String url, String name, String artist, String album,
                            int time, boolean state) {
        Log.d(TAG, "onShowAudio() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // Artist and album are plain strings; null values drop their keys from Param,
                    // as with the other string fields.
                    paramJson.put("Url", url);
                    paramJson.put("Name", name);
                    paramJson.put("Artist", artist);
                    paramJson.put("Album", album);
                    paramJson.put("Time", time);
                    paramJson.put("State", state);
                    jsonData.put("Event", "OnShowAudio");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowAudio(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onShowAudio(): info is null!");
        }
        Log.d(TAG, "onShowAudio() end");
    }

    /*
     * 添加音频事件响应
     */
    @Override
    public void onAddShowAudio(DeviceInfo info, String url, String name, String artist, String album,
                               int time, boolean state) {
        Log.d(TAG, "onAddShowAudio() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Url", url);
                    paramJson.put("Name", name);
                    paramJson.put("Artist", artist);
                    paramJson.put("Album", album);
                    paramJson.put("Time", time);
                    paramJson.put("State", state);
                    // Same six Param fields as OnShowAudio; only the event name differs.
                    jsonData.put("Event", "OnAddShowAudio");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onAddShowAudio(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onAddShowAudio(): info is null!");
        }
        Log.d(TAG, "onAddShowAudio() end");
    }

    /*
     * 显示音频事件响应后返回名称和时长
     */
    @Override
    public void onShowAudioEcho(DeviceInfo info, String name, int time) {
        Log.d(TAG, "onShowAudioEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // Mirrors OnShowVideoEcho, with only name and time in Param.
                    paramJson.put("Name", name);
                    paramJson.put("Time", time);
                    jsonData.put("Event", "OnShowAudioEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowAudioEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onShowAudioEcho(): info is null!");
        }
        Log.d(TAG, "onShowAudioEcho() end");
    }

    /*
     * 开始播放事件响应
     */
    @Override
    public void onPlayStart(DeviceInfo info) {
        Log.d(TAG, "onPlayStart() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    // Playback control events carry no Param, only the event name and the session
                    // tag.
                    jsonData.put("Event", "OnPlayStart");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlayStart(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlayStart(): info is null!");
        }
        Log.d(TAG, "onPlayStart() end");
    }

    /*
     * 暂停播放事件响应
     */
    @Override
    public void onPlayPause(DeviceInfo info) {
        Log.d(TAG, "onPlayPause() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    // Same tag-only payload as OnPlayStart.
                    jsonData.put("Event", "OnPlayPause");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlayPause(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlayPause(): info is null!");
        }
        Log.d(TAG, "onPlayPause() end");
    }

    /*
     * 停止播放事件响应
     */
    @Override
    public void onPlayStop(DeviceInfo info) {
        Log.d(TAG, "onPlayStop() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    // Same tag-only payload as OnPlayStart.
                    jsonData.put("Event", "OnPlayStop");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlayStop(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlayStop(): info is null!");
        }
        Log.d(TAG, "onPlayStop() end");
    }

    /*
     * 下一集事件响应
     */
    @Override
    public void onPlayNext(DeviceInfo info) {
        Log.d(TAG, "onPlayNext() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    // Same tag-only payload as the other playback controls.
                    jsonData.put("Event", "OnPlayNext");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlayNext(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlayNext(): info is null!");
        }
        Log.d(TAG, "onPlayNext() end");
    }

    /*
     * 上一集事件响应
     */
    @Override
    public void onPlayPrevious(DeviceInfo info) {
        Log.d(TAG, "onPlayPrevious() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    // This event name begins with a lowercase letter, so a receiver that matches
                    // names exactly must use this spelling.
                    jsonData.put("Event", "onPlayPrevious");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlayPrevious(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlayPrevious(): info is null!");
        }
        Log.d(TAG, "onPlayPrevious() end");
    }

    /*
     * 播放进度事件响应
     */
    @Override
    public void onPlaySeek(DeviceInfo info, int time) {
        Log.d(TAG, "onPlaySeek() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The seek position is an integer passed through unchanged into "Time".
                    paramJson.put("Time", time);
                    jsonData.put("Event", "OnPlaySeek");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onPlaySeek(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onPlaySeek(): info is null!");
        }
        Log.d(TAG, "onPlaySeek() end");
    }

    /*
     * 播放进度获取响应
     */
    @Override
    public void onGetSeek(DeviceInfo info) {
        Log.d(TAG, "onGetSeek() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    jsonData.put("Event", "OnGetSeek");
                    // The Param object is empty, so the receiver gets the text {} under "Param"
                    // rather than a missing key.
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetSeek(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetSeek(): info is null!");
        }
        Log.d(TAG, "onGetSeek() end");
    }

    /**
     * Answers a seek query with the position reported by the device, sent in Param as "Time"
     * together with the session tag.
     */
    @Override
    public void onGetSeekEcho(DeviceInfo info, int time) {
        Log.d(TAG, "onGetSeekEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Time", time);
                    jsonData.put("Event", "OnGetSeekEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetSeekEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetSeekEcho(): info is null!");
        }
        Log.d(TAG, "onGetSeekEcho() end");
    }

    /*
     * 播放状态获取响应
     */
    @Override
    public void onGetPlayerState(DeviceInfo info) {
        Log.d(TAG, "onGetPlayerState() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    jsonData.put("Event", "OnGetPlayerState");
                    // As with OnGetSeek, Param is sent as the empty text {} so that the payload
                    // keeps the same keys as other query events.
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetPlayerState(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetPlayerState(): info is null!");
        }
        Log.d(TAG, "onGetPlayerState() end");
    }

    /**
     * Reports the player state as a raw integer under "State"; this class does not map the value
     * to any named state.
     */
    @Override
    public void onGetPlayerStateEcho(DeviceInfo info, int state) {
        Log.d(TAG, "onGetPlayerStateEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("State", state);
                    jsonData.put("Event", "OnGetPlayerStateEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetPlayerStateEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetPlayerStateEcho(): info is null!");
        }
        Log.d(TAG, "onGetPlayerStateEcho() end");
    }

    /*
     * 设置桌面事件响应
     */
    @Override
    public void onSetDesktop(DeviceInfo info, String url) {
        Log.d(TAG, "onSetDesktop() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The desktop image URL is passed through without checks; a null url gives an
                    // empty Param text.
                    paramJson.put("Url", url);
                    jsonData.put("Event", "OnSetDesktop");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onSetDesktop(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSetDesktop(): info is null!");
        }
        Log.d(TAG, "onSetDesktop() end");
    }

    /**
     * Requests the app list from a session. Unlike the other handlers, a device of DLNA protocol
     * is registered as a session here before the lookup.
     */
    @Override
    public void onGetAppList(DeviceInfo info) {
        Log.d(TAG, "onGetAppList() start");
        if (null != info) {
            try {
                // 协议类型为 2 的设备先登记为会话
                if (info.getProtocol() == ProtocolType.DLNA) {
                    // Registration happens before getTag, so the lookup below can resolve the
                    // device that was just added. The returned tag is only logged; the tag
                    // actually sent comes from getTag.
                    String tagSave = Adapter.getSessionManager().addSession(info);
                    Log.e(TAG, "tagSave: " + tagSave);
                }
                // For devices of other protocols this still requires an existing session; without
                // one the request is dropped.
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("Event", "OnGetAppList");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetAppList(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetAppList(): info is null!");
        }
        Log.d(TAG, "onGetAppList() end");
    }

    /**
     * Delivers the app list data returned by the device. Unlike the other handlers, it sends the
     * event even when no session tag is found.
     */
    @Override
    public void onGetAppListEcho(DeviceInfo info, String data) {
        Log.d(TAG, "onGetAppListEcho() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    // The data string is stored as it is, as text inside Param, so any structure
                    // it has must be parsed by the receiver after the two outer layers.
                    paramJson.put("Data", data);
                    jsonData.put("Event", "OnGetAppListEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetAppListEcho(): session is null!");
                    // Without a tag the same payload is sent, only with no "Tag" key, so receivers
                    // must accept OnGetAppListEcho events that have no Tag.
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Data", data);
                    jsonData.put("Event", "OnGetAppListEcho");
                    jsonData.put("Param", paramJson.toString());
                    mCallback.event(jsonData.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetAppListEcho(): info is null!");
        }
        Log.d(TAG, "onGetAppListEcho() end");
    }

    /*
     * 启动应用事件响应
     */
    @Override
    public void onStartApp(DeviceInfo info, String pack) {
        Log.d(TAG, "onStartApp() start");
        // Besides a non-null info, this handler needs a non-empty package name; a null or empty
        // pack is dropped before any session lookup.
        if (null != info && null != pack && pack.length() > 0) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("PackName", pack);
                    jsonData.put("Event", "OnStartApp");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onStartApp(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onStartApp(): info is null!");
        }
        Log.d(TAG, "onStartApp() end");
    }

    /*
     * 停止应用事件响应
     */
    @Override
    public void onStopApp(DeviceInfo info, String pack) {
        Log.d(TAG, "onStopApp() start");
        // Same guard as onStartApp: a null or empty package name means no event is built.
        if (null != info && null != pack && pack.length() > 0) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("PackName", pack);
                    jsonData.put("Event", "OnStopApp");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onStopApp(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onStopApp(): info is null!");
        }
        Log.d(TAG, "onStopApp() end");
    }

    /**
     * Tag-only payload with no Param, sent when the device asks for all windows to be closed.
     */
    @Override
    public void onCloseAllWindow(DeviceInfo info) {
        Log.d(TAG, "onCloseAllWindow() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("Event", "OnCloseAllWindow");
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onCloseAllWindow(): info is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onCloseAllWindow(): info is null!");
        }
        Log.d(TAG, "onCloseAllWindow() end");
    }

    /**
     * The degrees value is passed through as given; this class neither limits it to 0 to 359 nor
     * checks for right angles.
     */
    @Override
    public void onSetRotation(DeviceInfo info, int degrees) {
        Log.d(TAG, "onSetRotation() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Degrees", degrees);
                    jsonData.put("Event", "onSetRotation");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onSetRotation(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSetRotation(): info is null!");
        }
        Log.d(TAG, "onSetRotation() end");
    }

    /**
     * The APK path string goes into Param as "ApkPath" without checks; a null path leaves Param as
     * {}.
     */
    @Override
    public void onDownLoadApk(DeviceInfo info, String apkPath) {
        Log.d(TAG, "onDownLoadApk() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("ApkPath", apkPath);
                    jsonData.put("Event", "onDownLoadApk");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onDownLoadApk(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onDownLoadApk(): info is null!");
        }
        Log.d(TAG, "onDownLoadApk() end");
    }

    /**
     * Forwards the package name under "PackName"; unlike onStartApp and onStopApp, a null or empty
     * package name does not stop the event here.
     */
    @Override
    public void onUninstallApk(DeviceInfo info, String packName) {
        Log.d(TAG, "onUninstallApk() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("PackName", packName);
                    jsonData.put("Event", "onInstallApk");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onUninstallApk(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onUninstallApk(): info is null!");
        }
        Log.d(TAG, "onUninstallApk() end");
    }

    /**
     * The recognized text is sent under "VoiceText" as it is; an empty string is still delivered,
     * while null drops the key.
     */
    @Override
    public void onVoiceText(DeviceInfo info, String text) {
        Log.d(TAG, "onVoiceText() start");
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("VoiceText", text);
                    jsonData.put("Event", "onVoiceText");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onVoiceText(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onVoiceText(): info is null!");
        }
        Log.d(TAG, "onVoiceText() end");
    }

    /**
     * Forwards Wi-Fi settings from the device: the SSID, the password and an integer security
     * type, all passed through without checks.
     */
    @Override
    public void onSetWifi(DeviceInfo info, String ssid, String password, int security_type) {
        Log.d(TAG, "onSetWifi() start");
        // Logs the SSID and security type under the separate log tag "mtpi_dbg"; the password is
        // not part of this log line.
        Log.d("mtpi_dbg", "EventManager   onSetWifi()----:ssid:" + ssid + ",security_type:" + security_type);
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("Ssid", ssid);
                    // The password is included in the JSON handed to the receiver, so anything
                    // that logs or stores these payloads also holds it.
                    paramJson.put("Password", password);
                    paramJson.put("Security_type", security_type);
                    jsonData.put("Event", "onSetWifi");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onShowPix(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSetWifi(): info is null!");
        }
        Log.d(TAG, "onSetWifi() end");
    }

    /**
     * Sends the Wi-Fi setup result as a raw integer under "setWifiResult"; this class gives its
     * values no meaning.
     */
    @Override
    public void onSetWifiEcho(DeviceInfo info, int setWifiResult) {
        Log.d(TAG, "onSetWifiEcho() start");
        Log.d(TAG, "EventManager   onSetWifiEcho()----:setWifiResult:" + setWifiResult);
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("setWifiResult", setWifiResult);
                    jsonData.put("Event", "onSetWifiEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onSetWifiEcho(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSetWifiEcho(): info is null!");
        }
        Log.d(TAG, "onSetWifiEcho() end");
    }

    /**
     * Forwards the confirmation flag as a JSON boolean under "isConfirm".
     */
    @Override
    public void onSetWifiConfirm(DeviceInfo info, boolean isConfirm) {
        Log.d(TAG, "onSetWifiConfirm() start");
        Log.d("mtpi_dbg", "EventManager   onSetWifiConfirm()----:isConfirm:" + isConfirm);
        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("isConfirm", isConfirm);
                    jsonData.put("Event", "onSetWifiConfirm");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onSetWifiConfirm(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onSetWifiConfirm(): info is null!");
        }
        Log.d(TAG, "onSetWifiConfirm() end");
    }

    /**
     * Tag-only query payload with no Param; the answer arrives through onGetNetworkStateEcho.
     */
    @Override
    public void onGetNetworkState(DeviceInfo info) {
        Log.d(TAG, "onGetNetworkState() start");

        if (null != info) {

            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("Event", "onGetNetworkState");
                    jsonData.put("Tag", tag);
                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetNetworkState(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetNetworkState(): info is null!");
        }
        Log.d(TAG, "onGetNetworkState() end");
    }

    /**
     * Reports network availability as a boolean under "networkAvailable", with the session tag so
     * the receiver knows which device answered.
     */
    @Override
    public void onGetNetworkStateEcho(DeviceInfo info, boolean networkAvailable) {
        Log.d(TAG, "onGetNetworkState() start");
        Log.d("mtpi_dbg", "EventManager   onGetNetworkState()----:networkAvailable:" + networkAvailable);

        if (null != info) {
            try {
                String tag = Adapter.getSessionManager().getTag(info);
                if (tag != null && tag.length() > 0) {
                    JSONObject jsonData = new JSONObject();
                    JSONObject paramJson = new JSONObject();
                    paramJson.put("networkAvailable", networkAvailable);
                    jsonData.put("Event", "onGetNetworkStateEcho");
                    jsonData.put("Param", paramJson.toString());
                    jsonData.put("Tag", tag);

                    mCallback.event(jsonData.toString());
                } else {
                    Log.e(TAG, "onGetNetworkState(): session is null!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "onGetNetworkState(): info is null!");
        }
        Log.d(TAG, "onGetNetworkState() end");
    }

}
