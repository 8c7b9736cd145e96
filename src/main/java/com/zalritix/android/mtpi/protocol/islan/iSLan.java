/*
 * Carries a UDP message protocol between a server role and a client role on the local network, on
 * top of the Protocol base class. Each public sender writes a message id and then its fields into
 * a BytesStream, wraps the bytes with iSLanMessage.make using the role's sender and receiver
 * filters, and hands them to _sendData, which sends on a new thread. start opens the sender
 * socket, starts the listening thread and two HeartbeatThreads. Incoming packets pass through
 * iSLanMessage.unmake into _onData, which uses one id bit to choose between _onNormalData and
 * _onRequestData; those two raise ProtocolCallback events. The server heartbeat's id list also
 * serves as the set of logged-in peers that _checkAddr consults, so most server-side handlers act
 * only after a matching CTS_LOGIN. stop stops the listener and both heartbeat threads and clears
 * both heartbeat fields.
 */
package com.zalritix.android.mtpi.protocol.islan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.description.DeviceRole;
import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.protocol.Protocol;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;
import com.zalritix.android.mtpi.protocol.ProtocolType;
import com.zalritix.android.mtpi.protocol.islan.udp.data.BytesStream;
import com.zalritix.android.mtpi.protocol.islan.udp.message.iSLanMessage;
import com.zalritix.android.mtpi.protocol.islan.udp.message.iSLanMessageID;
import com.zalritix.android.mtpi.protocol.islan.udp.socket.HeartbeatThread;
import com.zalritix.android.mtpi.protocol.islan.udp.socket.UdpListenThread;
import com.zalritix.android.mtpi.protocol.islan.udp.socket.UdpSocket;
import com.zalritix.android.mtpi.protocol.islan.udp.utility.IpConvert;
import com.zalritix.android.mtpi.protocol.islan.udp.utility.NetUtility;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * One class serves both ends. The DeviceRole in the info callback's description picks the ports
 * and filters, so a server and a client built from this class address each other without extra
 * configuration. The sender socket, the listen thread and the two heartbeat threads are all set up
 * in start, and the heartbeat fields stay null until it succeeds.
 */
public class iSLan extends Protocol {

	/**
	 * Constant for heartbeat interval.
	 */
	protected static final int HEARTBEAT_INTERVAL = 10000;

	/**
	 * Constant for heartbeat max count.
	 */
	protected static final int HEARTBEAT_MAX = 5;

	/**
	 * TAG.
	 */
	private static final String TAG = iSLan.class.getSimpleName();

	/**
	 * UDP recevier.
	 */
	private UdpListenThread mUdpReceiver = new UdpListenThread();

	/**
	 * UDP sender.
	 */
	private UdpSocket mUdpSender = new UdpSocket();

	/**
	 * Client Heart beat thread.
	 */
	protected HeartbeatThread mClientHeartbeat = null;

	/**
	 * Server Heart beat thread.
	 */
	protected HeartbeatThread mServerHeartbeat = null;

	/**
	 * Start protocol.
	 * 
	 * @param context Context
	 * @param protocolCallback ProtocolCb
	 * @param deviceCallback DeviceCb
	 * @return true if succeed to start, otherwise false.
	 */
	public boolean start(final Context context, ProtocolCallback protocolCallback,
			InfoCallback deviceCallback) {
		// Nothing is set up unless super.start succeeds. On failure the method returns false, and
		// no socket or thread has been created.
		Log.d(TAG, "start() start");
		boolean result = super.start(context, protocolCallback, deviceCallback);
		if (result) {
			// The sender socket must exist before any heartbeat tick, reply or public sender
			// reaches mUdpSender through _sendData.
			mUdpSender.create();
			Log.e(TAG, "_getReceiverPort :: " + _getReceiverPort());
			// Listens on the role's receiver port, which is 5000 for ROLE_SERVER and 5001
			// otherwise. These are the same numbers the other role sends to through
			// _getSenderPort.
			mUdpReceiver.startThread(10, _getReceiverPort(),
					new UdpListenThread.UdpListenThreadCallbck() {

						// Runs once for each datagram the listen thread delivers. The source
						// address and port come from the packet, not from its payload, and that ip
						// becomes the key every later handler uses for the peer.
						public void onData(DatagramPacket pack) {
							Log.d("lixx", "iSLan start() ---监听UDP接受数据----");
							if (pack != null) {
								Log.e(TAG, "pack != null");
								InetAddress address = pack.getAddress();
								if (address != null) {
									Log.e("lixx", "iSLan start() address != null");
									String ip = address.getHostAddress();
									Log.e("lixx", "iSLan start() ip == " + ip);
									int port = pack.getPort();
									Log.e("lixx", "iSLan start() port == " + port);
									// getData returns the packet's whole backing array, not a copy
									// trimmed to getLength, so unmake also receives any bytes past
									// the received length.
									byte[] data = pack.getData();
									DeviceInfo deviceInfo = new DeviceInfo();
									deviceInfo.setIp(ip);
									deviceInfo.setProtocol(ProtocolType.ISLAN);
									iSLanMessage message = new iSLanMessage();
									message.setIp(ip);
									message.setPort(port);
									// Only packets that unmake accepts reach _onData. The
									// BytesStream wraps just the message body, so the first int
									// read from it is the message id.
									if (message.unmake(data)) {
										BytesStream stream = new BytesStream(
												message.getBody());
										_onData(ip, stream);
									} else {
										Log.e(TAG,
												"_haveData(): check message failed");
									}
								}
							}
						}
					});
			// Holds the peers that logged in to this device. An ip is added on a password-matching
			// CTS_LOGIN, reset on each CTS_HEARTBEAT from it, and removed on CTS_LOGOUT.
			mServerHeartbeat = new HeartbeatThread() {

				@Override
				protected void _timeout(String id) {
					// Reports the peer's disconnect to the callback, then broadcasts a
					// DEVICE_DISCONNECT intent with CheckConnect set to DisConnect, then shows a
					// toast. The context used is the one passed to start, which is why that
					// parameter is final.
					Log.d("iSLan", "_timeout() start");
					Log.e("iSLan", "_timeout()" + ": server" + id + " is timeout");
					if (id != null) {
						DeviceInfo deviceInfo = new DeviceInfo();
						deviceInfo.setIp(id);
						deviceInfo.setProtocol(ProtocolType.ISLAN);
						mProtocolCallback.onDisconnect(deviceInfo);
						Intent intent = new Intent();
						intent.setAction("com.zalritix.android.istouch.server.DEVICE_DISCONNECT");
						intent.putExtra("CheckConnect", "DisConnect");
						context.sendBroadcast(intent);
						_toast(context, "已断开");
						Log.d("iSLan", "iSlan_server_SEND_com.zalritix.android.istouch.server.DEVICE_DISCONNECT");
					}

					Log.d("iSLan", "_timeout() end");
				}

				@Override
				protected void _heartbeat(String id) {
					// The server sends nothing on its own ticks; it only answers the clients'
					// CTS_HEARTBEAT in _onNormalData, so this hook just logs.
					Log.d("iSLan", "_heartbeat() server heartbeat ip =" + id);
				}

			};
			// Holds the server this device logged in to. A true STC_LOGIN_REQUEST result clears
			// the list and adds that server, and each STC_HEARTBEAT_REQUEST resets it.
			mClientHeartbeat = new HeartbeatThread() {

				@Override
				protected void _timeout(String id) {
					// Unlike the server timeout, this only informs the callback; no intent is
					// broadcast and no toast is shown.
					Log.d("HeartbeatThread", "_timeout() client start ip = " + id);
					if (id != null) {
						DeviceInfo device = new DeviceInfo();
						device.setIp(id);
						device.setProtocol(ProtocolType.ISLAN);
						mProtocolCallback.onDisconnect(device);
					}
					Log.d("HeartbeatThread", "_timeout() client end");
				}

				@Override
				protected void _heartbeat(String id) {
					// Each tick sends a CTS_HEARTBEAT with no body to the tracked server. The
					// server replies with STC_HEARTBEAT_REQUEST only if _checkAddr finds this
					// client, and that reply resets this thread's entry for the server. Example: a
					// client sends to port 5000 of the server, and the server answers on port 5001
					// of the client.
					Log.d("HeartbeatThread", "_heartbeat() start client ip =" + id);
					if (id != null) {
						DeviceInfo device = new DeviceInfo();
						device.setIp(id);
						device.setProtocol(ProtocolType.ISLAN);
						BytesStream stream = new BytesStream();
						stream.writeInt(iSLanMessageID.CTS_HEARTBEAT);
						byte[] data = stream.getBuffer().getBuffer();
						iSLanMessage message = new iSLanMessage();
						_sendData(device.getIp(), _getSenderPort(), message.make(_getSenderFilter(), _getReceiverFilter(), data));
					}
				}

			};
			// Both threads get the same count, HEARTBEAT_MAX (5), and the same interval,
			// HEARTBEAT_INTERVAL (10000).
			mServerHeartbeat.startThread(HEARTBEAT_MAX,
					HEARTBEAT_INTERVAL);
			mClientHeartbeat.startThread(HEARTBEAT_MAX,
					HEARTBEAT_INTERVAL);
		}
		Log.d(TAG, "start() end");
		return result;
	}

	/**
	 * Stop protocol.
	 */
	public void stop() {
		// After this, _checkAddr returns false for every peer until start runs again, because
		// mServerHeartbeat is null. mUdpSender is not touched here.
		Log.d(TAG, "start() start");
		mUdpReceiver.stopThread();
		if (mServerHeartbeat != null) {
			mServerHeartbeat.stopThread();
			mServerHeartbeat = null;
		}
		if (mClientHeartbeat != null) {
			mClientHeartbeat.stopThread();
			mClientHeartbeat = null;
		}
		Log.d(TAG, "start() end");
	}

	/**
	 * Send device discovery message.
	 * 
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean deviceDiscovery() {
		// Sends a CTS_INFO with no body to the Wi-Fi broadcast address from NetUtility, so any
		// listener on that network's receiver port can get it. A server handles it without a login
		// check and raises onDeviceDiscovery.
		Log.d(TAG, "deviceDiscovery() start");
		boolean result = false;
		BytesStream stream = new BytesStream();
		stream.writeInt(iSLanMessageID.CTS_INFO);
		byte[] data = stream.getBuffer().getBuffer();
		iSLanMessage message = new iSLanMessage();
		result = _sendData(NetUtility.getWifiBroadcast(mContext),
				_getSenderPort(), message.make(_getSenderFilter(),
						_getReceiverFilter(), data));
		Log.d(TAG, "deviceDiscovery() end");
		return result;
	}

	/**
	 * Echo device discovery response message.
	 * 
	 * @param device DeviceInfo
	 * @param des DeviceDes 
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean deviceDiscoveryEcho(DeviceInfo device,
			DeviceDescription des) {
		// The payload is the id, a zero byte, the IP as a long, this device's receiver port, the
		// name, the device ID and a password flag. The STC_INFO_REQUEST case in _onRequestData
		// reads the same fields in the same order, so any change here must be made there too.
		Log.d(TAG, "deviceDiscoveryEcho() start");
		boolean result = false;
		if (device != null && des != null) {
			String password = des.getPassword();
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_INFO_REQUEST);
			stream.writeByte((byte) 0);
			// IpConvert turns the description's dotted address into a long. The receiver turns it
			// back with longToString and uses it as the device's ip in place of the packet's
			// source address.
			stream.writeLong(IpConvert.stringToLong(des.getIp()));
			stream.writeInt(_getReceiverPort());
			stream.writeString(des.getName());
			stream.writeString(des.getDeviceID());

			// Only whether a password exists is sent, not the password itself. A null and an empty
			// password both give false.
			if (password != null && password.length() > 0) {
				stream.writeBoolean(true);
			} else {
				stream.writeBoolean(false);
			}

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			Log.d(TAG, "_getSenderPort :: " + _getSenderPort());

			// The reply goes to the asking device's ip on the role's sender port, the port the
			// client listens on.
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		}
		Log.d(TAG, "deviceDiscoveryEcho() end");
		return result;
	}

	/**
	 * Connect device message.
	 * 
	 * @param device Deviceinfo
	 * @param username the username for login.
	 * @param password the password
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean connect(DeviceInfo device, String username,
			String password) {
		// Sends CTS_LOGIN with the username and then the password as strings. username must be
		// non-null, while password goes to writeString as given. The server compares it with its
		// own password and treats null as empty.
		Log.d(TAG, "connect() start");
		boolean result = false;

		if (device != null && username != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_LOGIN);

			stream.writeString(username);
			stream.writeString(password);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "connect(): info or name is null!");
		}
		Log.d(TAG, "connect() end");
		return result;
	}

	/**
	 * Echo connect response message.
	 * 
	 * @param device Deviceinfo
	 * @param result the response result.
	 * @param entity the host.
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean connectEcho(DeviceInfo device, boolean result, String entity) {
		// Answers CTS_LOGIN with a success flag and the entity string. On the client, a true flag
		// makes _onRequestData replace its heartbeat list with this sender's ip; a false flag
		// leaves that list unchanged.
		Log.d(TAG, "connectEcho() start host = " + entity);
		boolean ret = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_LOGIN_REQUEST);

			stream.writeBoolean(result);
			stream.writeString(entity);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			ret = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "connectEcho(): info is null!");
		}
		Log.d(TAG, "connectEcho() end");
		return ret;
	}

	/**
	 * Disconnect device message.
	 * 
	 * @param device Deviceinfo
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean disconnect(DeviceInfo device) {
		// CTS_LOGOUT has no body. The server acts on it only if _checkAddr finds the sender; it
		// then raises onDisconnect and removes the ip from the server heartbeat, after which
		// further commands from that ip are ignored. The client's own heartbeat list is not
		// changed here.
		Log.d(TAG, "disconnect() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_LOGOUT);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "disconnect(): info null!");
		}
		Log.d(TAG, "disconnect() end");
		return result;
	}

	/**
	 * Send key value message.
	 * 
	 * @param device Deviceinfo
	 * @param key the key value
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean key(DeviceInfo device, int key) {
		// The body is the message id followed by the key as an int, which the CTS_KEY handler
		// reads back with readInt.
		Log.d(TAG, "key() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_KEY);
			stream.writeInt(key);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "key(): info null!");
		}
		Log.d(TAG, "key() end");
		return result;
	}

	/**
	 * Send touch event message.
	 * 
	 * @param device Deviceinfo
	 * @param state the touch event
	 * @param x the screen x position
	 * @param y the screen y position
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean touch(DeviceInfo device, int state, double x, double y) {
		// Fields are written as state, x and y. The CTS_TOUCH handler reads an int and then two
		// doubles in that order, so the types must stay in step.
		Log.d(TAG, "touch() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_TOUCH);
			stream.writeInt(state);
			stream.writeDouble(x);
			stream.writeDouble(y);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "touch(): info null!");
		}
		Log.d(TAG, "touch() end");
		return result;
	}

	/**
	 * Send sensor event message.
	 * 
	 * @param device Deviceinfo
	 * @param type the sensor type
	 * @param x the x value for sensor
	 * @param y the y value for sensor
	 * @param z the z value for sensor
	 * @return true if succeed to send , otherwise false.
	 */
	public boolean sensor(DeviceInfo device, int type, double x, double y,
			double z) {
		// type is written as an int ahead of x, y and z. The handler passes it to onSensor as its
		// action argument.
		Log.d(TAG, "sensor() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SENSOR);
			stream.writeInt(type);
			stream.writeDouble(x);
			stream.writeDouble(y);
			stream.writeDouble(z);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "sensor(): info null!");
		}
		Log.d(TAG, "sensor() end");
		return result;
	}

	/**
	 * Send obtain screen snap message.
	 * 
	 * @param device Deviceinfo
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean screenSnap(DeviceInfo device) {
		// A request with no body, handled on the server only for logged-in senders. The matching
		// reply id, STC_SCREEN_SNAP_REQUEST, is written by screenSnapEcho.
		Log.d(TAG, "screenSnap() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SCREEN_SNAP);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "screenSnap(): info null!");
		}
		Log.d(TAG, "screenSnap() end");
		return result;
	}

	/**
	 * Echo screen snap response message.
	 * 
	 * @param device Deviceinfo
	 * @param url the URL for a screen picture.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean screenSnapEcho(DeviceInfo device, String url) {
		// A leading boolean says whether a URL follows. Example: a null or "" url writes only
		// false, and the receiver then reads no string and reports a null address; a non-empty url
		// writes true and then the string.
		Log.d(TAG, "screenSnapEcho() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_SCREEN_SNAP_REQUEST);

			if (url != null && url.length() > 0) {
				stream.writeBoolean(true);
				stream.writeString(url);
			} else {
				stream.writeBoolean(false);
			}
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "screenSnapEcho(): info null!");
		}
		Log.d(TAG, "screenSnapEcho() end");
		return result;
	}

	/**
	 *  Show picture with URL.
	 * 
	 * @param device Deviceinfo
	 * @param url  the picture of the URL. 
	 * @param is_scale the state flag.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean showPix(DeviceInfo device, String url, boolean is_scale) {
		// Writes the url and then the scale flag, the order in which the CTS_SHOW_PIX handler
		// reads them before calling onShowPix.
		Log.d(TAG, "showPix() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SHOW_PIX);
			stream.writeString(url);
			stream.writeBoolean(is_scale);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "showPix(): info null!");
		}
		Log.d(TAG, "showPix() end");
		return result;
	}
	
	/**
	 *  Add to play list for pictures.
	 * 
	 * @param device Deviceinfo
	 * @param addPixUrl  the picture of the URL. 
	 * @param addIsScale the state flag.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean addShowPix(DeviceInfo device, String addPixUrl, boolean addIsScale) {
		// Same layout as showPix but under CTS_ADD_SHOW_PIX, so the server reads url and flag the
		// same way and calls onAddShowPix instead.
		Log.d(TAG, "addShowPix() start");
		boolean result = false;
		
		if (device != null) {
			BytesStream stream = new BytesStream();			
			stream.writeInt(iSLanMessageID.CTS_ADD_SHOW_PIX);
			stream.writeString(addPixUrl);
			stream.writeBoolean(addIsScale);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
				message.make(_getSenderFilter(),
					_getReceiverFilter(), data));			
		} else {
			Log.e(TAG, "addShowPix(): info null!");
		}
		Log.d(TAG, "addShowPix() end");
		return result;
	}
	

	/**
	 *  Show video with url.
	 * 
	 * @param device Deviceinfo
	 * @param url  the video of the URL. 
	 * @param thumb the video name
	 * @param time the position information
	 * @param is_hls unused; false is always sent.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean showVideo(DeviceInfo device, String url, String thumb,
			int time, boolean is_hls) {
		// The layout is url, thumb, a boolean and then time. The CTS_SHOW_VIDEO handler reads the
		// boolean as list and passes it to onShowVideo after time.
		Log.d(TAG, "showVideo() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SHOW_VIDEO);
			stream.writeString(url);
			stream.writeString(thumb);
			stream.writeBoolean(false);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "showVideo(): info null!");
		}
		Log.d(TAG, "showVideo() end");
		return result;
	}
	
	/**
	 *  Add show video to play list.
	 * 
	 * @param device Deviceinfo
	 * @param addVideoUrl  the video of the URL. 
	 * @param addVideoThumb the video name
	 * @param addVideoTime the position information
	 * @param addVideoIsHls unused; false is always sent.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean addShowVideo(DeviceInfo device, String addVideoUrl, String addVideoThumb,
			int addVideoTime, boolean addVideoIsHls) {
		// Same field layout as showVideo under CTS_ADD_SHOW_VIDEO; the handler calls
		// onAddShowVideo with the values in the same positions.
		Log.d(TAG, "addShowVideo() start");
		boolean result = false;
		
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_ADD_SHOW_VIDEO);
			stream.writeString(addVideoUrl);
			stream.writeString(addVideoThumb);
			stream.writeBoolean(false);
			stream.writeInt(addVideoTime);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "addShowVideo(): info null!");
		}
		Log.d(TAG, "addShowVideo() end");
		return result;
	}	

	/**
	 *  Obtain video URL.
	 * 
	 * @param device Deviceinfo
	 * @param url  the video name. 
	 * @param time the position information
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean showVideoEcho(DeviceInfo device, String url, int time) {
		// Replies with url and time under STC_SHOW_VIDEO_REQUEST. The client reads them in that
		// order and raises onShowVideoEcho.
		Log.d(TAG, "showVideoEcho() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_SHOW_VIDEO_REQUEST);
			stream.writeString(url);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "showVideoEcho(): info null!");
		}
		Log.d(TAG, "showVideoEcho() end");
		return result;
	}

	/**
	 *  Show audio with URL.
	 * 
	 * @param device Deviceinfo
	 * @param url  the audio of the URL. 
	 * @param thumb the audio name
	 * @param name the audio artist
	 * @param list the audio album
	 * @param time the position information
	 * @param is_shuffle the state flag.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean showAudio(DeviceInfo device, String url, String thumb,
			String name, String list, int time, boolean is_shuffle) {
		// The wire order differs from the parameter order: url, is_shuffle, thumb, name, list,
		// time. The CTS_SHOW_MUSIC handler reads exactly this order and then passes the values to
		// onShowAudio in parameter order.
		Log.d(TAG, "showAudio() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SHOW_MUSIC);

			stream.writeString(url);
			stream.writeBoolean(is_shuffle);
			stream.writeString(thumb);
			stream.writeString(name);
			stream.writeString(list);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "showAudio(): info null!");
		}
		Log.d(TAG, "showAudio() end");
		return result;
	}

	/**
	 * Add show audio to play list.
	 * 
	 * @param device Deviceinfo
	 * @param addAudioUrl  the audio of the URL. 
	 * @param addAudioThumb the audio name
	 * @param addAudioName the audio artist
	 * @param addAudioList the audio album
	 * @param addAudioTime the position information
	 * @param addAudioIsShuffle the state flag.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean addShowAudio(DeviceInfo device, String addAudioUrl, String addAudioThumb,
			String addAudioName, String addAudioList, int addAudioTime, boolean addAudioIsShuffle) {
		// Uses the same wire order as showAudio, with the shuffle flag second, under
		// CTS_ADD_SHOW_MUSIC. The server reads it the same way and calls onAddShowAudio.
		Log.d(TAG, "addShowAudio() start");
		boolean result = false;
		
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_ADD_SHOW_MUSIC);

			stream.writeString(addAudioUrl);
			stream.writeBoolean(addAudioIsShuffle);
			stream.writeString(addAudioThumb);
			stream.writeString(addAudioName);
			stream.writeString(addAudioList);
			stream.writeInt(addAudioTime);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "addShowAudio(): info null!");
		}
		Log.d(TAG, "addShowAudio() end");
		return result;
	}
	
	/**
	 * Obtain audio URL.
	 * 
	 * @param device Deviceinfo
	 * @param url  the audio name. 
	 * @param time the position information
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean showAudioEcho(DeviceInfo device, String url, int time) {
		// Replies with url and time under STC_SHOW_MUSIC_REQUEST, read back in that order before
		// onShowAudioEcho.
		Log.d(TAG, "showAudioEcho() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_SHOW_MUSIC_REQUEST);
			stream.writeString(url);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "showAudioEcho(): info null!");
		}
		Log.d(TAG, "showAudioEcho() end");
		return result;
	}

	/**
	 * Start play.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playStart(DeviceInfo device) {
		// Player commands send only their id. The server calls the matching callback once
		// _checkAddr finds the sender; otherwise it drops the message without a reply.
		Log.d(TAG, "playStart() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_START);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playStart(): info null!");
		}
		Log.d(TAG, "playStart() end");
		return result;
	}

	/**
	 * Pause play.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playPause(DeviceInfo device) {
		// Sends the pause command with no body; the server calls onPlayPause for a logged-in
		// sender.
		Log.d(TAG, "playPause() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_PAUSE);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playPause(): info null!");
		}
		Log.d(TAG, "playPause() end");
		return result;
	}

	/**
	 * Stop play.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playStop(DeviceInfo device) {
		// Sends the stop command with no body; the server calls onPlayStop for a logged-in sender.
		Log.d(TAG, "playStop() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_STOP);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playStop(): info null!");
		}
		Log.d(TAG, "playStop() end");
		return result;
	}

	/**
	 * Next.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playNext(DeviceInfo device) {
		// Sends the next-item command with no body; the server calls onPlayNext for a logged-in
		// sender.
		Log.d(TAG, "playNext() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_NEXT);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playNext(): info null!");
		}
		Log.d(TAG, "playNext() end");
		return result;
	}

	/**
	 * Previous.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playPrevious(DeviceInfo device) {
		// Sends CTS_PLAYER_PREVIOUS with no body; the server calls onPlayPrevious for a logged-in
		// sender.
		Log.d(TAG, "playNext() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_PREVIOUS);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playNext(): info null!");
		}
		Log.d(TAG, "playNext() end");
		return result;
	}
	/**
	 * Seek operation.
	 * 
	 * @param device Deviceinfo 
	 * @param time the time for play 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean playSeek(DeviceInfo device, int time) {
		// The position goes as one int after the id, and the CTS_PLAYER_SEEK handler reads it back
		// into onPlaySeek.
		Log.d(TAG, "playSeek() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_PLAYER_SEEK);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "playSeek(): info null!");
		}
		Log.d(TAG, "playSeek() end");
		return result;
	}

	/**
	 * Get the seek time.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean getSeek(DeviceInfo device) {
		// Asks for the current position with no body. The answer arrives as STC_GET_SEEK_REQUEST
		// and is passed to onGetSeekEcho.
		Log.d(TAG, "getSeek() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_GET_SEEK);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "getSeek(): info null!");
		}
		Log.d(TAG, "getSeek() end");
		return result;
	}

	/**
	 * Obtain seek time.
	 * 
 	 * @param device Deviceinfo 
	 * @param time the time for play 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean getSeekEcho(DeviceInfo device, int time) {
		// Carries the position as one int. The client reads it in the STC_GET_SEEK_REQUEST case,
		// which does no login check.
		Log.d(TAG, "getSeekEcho() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_GET_SEEK_REQUEST);
			stream.writeInt(time);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "getSeekEcho(): info null!");
		}
		Log.d(TAG, "getSeekEcho() end");
		return result;
	}
	
	/**
	 * Asks for player state with a CTS_GET_PLAYER_STATE that has no body. The int answer is
	 * written by getPlayerStateEcho and reaches onGetPlayerStateEcho on the client.
	 */
	public boolean getPlayerState(DeviceInfo device) {
		Log.d(TAG, "getPlayerState() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_GET_PLAYER_STATE);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "getPlayerState(): info null!");
		}
		Log.d(TAG, "getPlayerState() end");
		return result;
	}
	
	/**
	 * Replies with the state as one int under STC_GET_PLAYER_STATE_REQUEST.
	 */
	public boolean getPlayerStateEcho(DeviceInfo device, int state) {
		Log.d(TAG, "getPlayerStateEcho() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_GET_PLAYER_STATE_REQUEST);
			stream.writeInt(state);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "getPlayerStateEcho(): info null!");
		}
		Log.d(TAG, "getPlayerStateEcho() end");
		return result;
	}	
	
	/**
	 * Set desktop as the current position's URL.
	 * 
	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean setDesktop(DeviceInfo device, String url) {
		// Unlike most senders, a null or empty url also returns false without sending, and it logs
		// the same message as a null device.
		Log.d(TAG, "setDesktop() start");
		boolean result = false;
		if (device != null && url != null && url.length() > 0) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SET_DESKTOP);
			stream.writeString(url);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "setDesktop(): info null!");
		}
		Log.d(TAG, "setDesktop() end");
		return result;
	}

	/**
	 * Get the applist.
	 * 
 	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean getAppList(DeviceInfo device) {
		// Asks for the server's app list with no body. The server raises onGetAppList for a
		// logged-in sender, and the list comes back through getAppListEcho.
		Log.d(TAG, "getAppList() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_GET_APP_LIST);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "getAppList(): info null!");
		}
		Log.d(TAG, "getAppList() end");
		return result;
	}

	/**
	 * Obtain App list.
	 * 
 	 * @param device Deviceinfo 
	 * @param list the app list.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean getAppListEcho(DeviceInfo device, String list) {
		// A null or empty list returns false without sending. Otherwise the list travels as one
		// string, which the client passes to onGetAppListEcho.
		Log.d(TAG, "getAppListEcho() start");
		boolean result = false;
		if (device != null && list != null && list.length() > 0) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_GET_APP_LIST_REQUEST);
			stream.writeString(list);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "getAppListEcho(): info null!");
		}
		Log.d(TAG, "getAppListEcho() end");
		return result;
	}

	/**
	 * Start the app.
	 * 
 	 * @param device Deviceinfo 
	 * @param pack the package.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean startApp(DeviceInfo device, String pack) {
		// Requires a non-empty package name; an empty one returns false and nothing is sent.
		Log.d(TAG, "startApp() start");
		boolean result = false;
		if (device != null && pack != null && pack.length() > 0) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_START_APP);
			stream.writeString(pack);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "startApp(): info null!");
		}
		Log.d(TAG, "startApp() end");
		return result;
	}

	/**
	 * Stop the app.
	 * 
 	 * @param device Deviceinfo 
	 * @param pack the package.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean stopApp(DeviceInfo device, String pack) {
		// Mirrors startApp under CTS_STOP_APP, with the same non-empty check on the package name.
		Log.d(TAG, "stopApp() start");
		boolean result = false;
		if (device != null && pack != null && pack.length() > 0) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_STOP_APP);
			stream.writeString(pack);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "stopApp(): info null!");
		}
		Log.d(TAG, "stopApp() end");
		return result;
	}

	/**
	 * Close all windows.
	 * 
 	 * @param device Deviceinfo 
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean closeAllWindow(DeviceInfo device) {
		// Sends with no body; the server calls onCloseAllWindow only for a logged-in sender.
		Log.d(TAG, "closeAllWindow() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_CLOSE_ALL_WINDOW);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "closeAllWindow(): info null!");
		}
		Log.d(TAG, "closeAllWindow() end");
		return result;
	}

	/**
	 * Set the rotation.
	 * 
 	 * @param device  Deviceinfo 
	 * @param Degrees the angle.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean setRotation(DeviceInfo device, int Degrees) {
		// The angle goes as one int, which the CTS_SET_ROTATION handler reads into onSetRotation.
		Log.d(TAG, "setRotation() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SET_ROTATION);
			stream.writeInt(Degrees);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "setRotation(): info null!");
		}
		Log.d(TAG, "setRotation() end");
		return result;
	}

	/**
	 * Download apk.
	 * 
	 * @param device  Deviceinfo 
	 * @param apkPath  the download path for apk.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean downLoadApk(DeviceInfo device, String apkPath) {
		// Only device is checked, and apkPath goes to writeString as given. The server reads one
		// string and calls onDownLoadApk.
		Log.d(TAG, "downLoadApk() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_DOWNLOAD_APK);
			stream.writeString(apkPath);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "downLoadApk(): info null!");
		}
		Log.d(TAG, "downLoadApk() end");
		return result;
	}

	/**
	 * UnInstall apk.
	 * 
	 * @param device  Deviceinfo 
	 * @param packName  the package name.
	 * @return  true if succeed to send , otherwise false.
	 */
	public boolean unInstallApk(DeviceInfo device, String packName) {
		// Only device is checked, and packName goes to writeString as given before onUninstallApk
		// on the server.
		Log.d(TAG, "unInstallApk() start");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_UNINSTALL_APK);
			stream.writeString(packName);
			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();
			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));

		} else {
			Log.e(TAG, "unInstallApk(): info null!");
		}
		Log.d(TAG, "unInstallApk() end");
		return result;
	}

	/**
	 * 添加WiFi设置  
	 * @param device
	 * @param name ssid
	 * @param password
	 * @param stype security type
	 * @return
	 */
	public boolean setWifi(DeviceInfo device, String name,
			String password, int stype) {
		// Sends the ssid, the password and the security type in that order, and the password
		// travels inside the payload. name and password must both be non-null or nothing is sent.
		Log.d(TAG, "setWifi() start");
		boolean result = false;
		if (device != null && name != null && password != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SET_WIFI);

			stream.writeString(name);
			stream.writeString(password);
			stream.writeInt(stype);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "setWifi(): info or name is null!");
		}
		Log.d(TAG, "setWifi() end");
		return result;
	}

	/**
	 * 添加wifi设置的回复
	 * @param device
	 * @param setWifiResult
	 * @return
	 */
	public boolean setWifiEcho(DeviceInfo device, int setWifiResult) {
		// Replies with an int result under STC_SET_WIFI_REQUEST, which the client passes to
		// onSetWifiEcho.
		Log.d(TAG, "setWifiEcho() start setWifiResult = " + setWifiResult);
		Log.d(TAG, "setWifiEcho() WiFi设置回复");
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_SET_WIFI_REQUEST);

			stream.writeInt(setWifiResult);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "setWifiEcho(): info is null!");
		}
		Log.d(TAG, "setWifiEcho() end");
		return result;
	}
	
	/**
	 * Confirm the WiFi setting.
	 * @param device
	 * @param isConfirm
	 * @return
	 */
	public boolean setWifiConfirm(DeviceInfo device, boolean isConfirm) {
		// Carries one boolean. The CTS_SET_WIFI_CONFIRM handler reads it only for a logged-in
		// sender.
		Log.d(TAG, "setWifiConfirm() start isConfirm = " + isConfirm);
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.CTS_SET_WIFI_CONFIRM);

			stream.writeBoolean(isConfirm);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "setWifiConfirm(): info is null!");
		}
		Log.d(TAG, "setWifiConfirm() end");
		return result;
	}
	/**
	 * 获取Wifi设置结果
	 * @param device
	 * @param setWifiResult
	 * @return
	 */
	public boolean getWifiSetResult(DeviceInfo device, int setWifiResult) {
		// Builds the same bytes as setWifiEcho, STC_SET_WIFI_REQUEST followed by the int, so the
		// receiver cannot tell which of the two methods sent it.
		Log.d(TAG, "getWifiSetResult() start setWifiResult = " + setWifiResult);
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_SET_WIFI_REQUEST);

			stream.writeInt(setWifiResult);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "getWifiSetResult(): info is null!");
		}
		Log.d(TAG, "getWifiSetResult() end");
		return result;
	}
	
	/**
	 * 获取手机的网络状态：是否有网络
	 * 
	 * @param device
	 *            手机信息
	 * @return
	 */
	public boolean getNetworkState(DeviceInfo device) {
		// Asks whether the other side has a network. The boolean answer comes back as
		// STC_GET_NETWORK_STATE_REQUEST and reaches onGetNetworkStateEcho.
		Log.d(TAG, "getNetworkState() start");
		boolean result = false;
		BytesStream stream = new BytesStream();
		stream.writeInt(iSLanMessageID.CTS_GET_NETWORK_STATE);
		byte[] data = stream.getBuffer().getBuffer();
		iSLanMessage message = new iSLanMessage();

		result = _sendData(device.getIp(), _getSenderPort(),
				message.make(_getSenderFilter(), _getReceiverFilter(), data));

		Log.d(TAG, "getNetworkState() end");
		return result;
	}
	
	/**
	 * 获取网络状态的回复
	 * @param device
	 * @param networkAvailable
	 * @return
	 */
	public boolean getNetworkStateEcho(DeviceInfo device, boolean networkAvailable) {
		// Replies with one boolean, which the client reads in the STC_GET_NETWORK_STATE_REQUEST
		// case.
		Log.d(TAG, "getNetworkStateEcho() start networkAvailable = " + networkAvailable);
		boolean result = false;
		if (device != null) {
			BytesStream stream = new BytesStream();
			stream.writeInt(iSLanMessageID.STC_GET_NETWORK_STATE_REQUEST);

			stream.writeBoolean(networkAvailable);

			byte[] data = stream.getBuffer().getBuffer();
			iSLanMessage message = new iSLanMessage();

			result = _sendData(device.getIp(), _getSenderPort(),
					message.make(_getSenderFilter(),
							_getReceiverFilter(), data));
		} else {
			Log.e(TAG, "getNetworkStateEcho(): info is null!");
		}
		Log.d(TAG, "getNetworkStateEcho() end");
		return result;
	}	
	
	/**
	 * On data have received.
	 * 
	 * @param ip
	 *		 	the ip of the device 
	 * @param stream
	 *            the data received
	 */
	private void _onData(String ip, BytesStream stream) {
		// Every incoming message gets a DeviceInfo whose ip is the sender's, but whose name,
		// device ID and local host come from this device's own description. Only the
		// STC_INFO_REQUEST case later overwrites the name and ID with the peer's values.
		Log.d(TAG, "_onData() start");
		if (ip != null && stream != null) {
			DeviceInfo info = new DeviceInfo();
			info.setIp(ip);
			info.setProtocol(ProtocolType.ISLAN);
			info.setName(mInfoCallback.getDeviceDescription().getName());
			info.setDeviceID(mInfoCallback.getDeviceDescription().getDeviceID());
			info.setLocalHost(mInfoCallback.getDeviceDescription().getLocalHost());
			Log.d(TAG, "mInfoCallback.getDeviceDescription().getLocalHost() = "+ mInfoCallback.getDeviceDescription().getLocalHost());
			
			// Reading the id moves the stream forward, so each handler below starts at the first
			// payload field.
			int id = stream.readInt();
			Log.d("lixx", "iSLan _onData()---id:" + id);
	
			// Bit 0x10000000 of the id picks the handler, and 268435456 is that same bit in
			// decimal. An id with the bit clear goes to _onNormalData, and an id with it set goes
			// to _onRequestData.
			if ((id & 0x10000000) == 0) {
				// normal (request) message
				_onNormalData(info, id, stream);
			} else if ((id & 0x10000000) == 268435456) {
				// response message
				_onRequestData(info, id, stream);
			} else {
				Log.d(TAG, "_onData(): unknow message id!");
			}
		} else {
			Log.d(TAG, "_onData(): ip or stream is null!");
		}
		Log.d(TAG, "_onData() end");
		
	}

	/**
	 * On normal data have received.
	 * 
	 * @param info
	 *            deviceinfo
	 * @param id
	 *            the id of the message
	 * @param stream
	 *            the bytes stream
	 * @return true if handled, otherwise false.
	 */
	private boolean _onNormalData(DeviceInfo info, int id, BytesStream stream) {
		// Handles the ids a server receives. Each case must read fields in the order its sender
		// wrote them. When _checkAddr rejects the sender, the reads are skipped, and the stream is
		// not used again. result becomes true only in the heartbeat case, from the reply send;
		// every other case returns false even when handled.
		boolean result = false;
		if (stream.getBuffer() != null && stream.getBuffer().getBuffer() != null){
			Log.i(TAG, "iSLan _onNormalData() stream buffer = " + new String(stream.getBuffer().getBuffer()));
		}else{
			Log.d(TAG, "iSLan _onNormalData() stream== null"+ (stream == null));
		}
		if (info != null) {
			Log.d(TAG, "iSLan _onNormalData _id = "+ id);
			switch (id) {
			case iSLanMessageID.CTS_HEARTBEAT:
				// A heartbeat from a peer that is not logged in gets no reply, so that client's
				// heartbeat entry for this server is not reset. For a known peer the reply is sent
				// first, and then reset restarts the peer's entry in the server heartbeat.
				if (_checkAddr(info.getIp())) {
					// The stream variable is reused for the reply, because the received payload is
					// no longer needed.
					stream = new BytesStream();
					stream.writeInt(iSLanMessageID.STC_HEARTBEAT_REQUEST);
					byte[] data = stream.getBuffer().getBuffer();
					iSLanMessage message = new iSLanMessage();
					result = _sendData(info.getIp(), _getSenderPort(),
							message.make(_getSenderFilter(),
									_getReceiverFilter(), data));
					mServerHeartbeat.reset(info.getIp());
				}
				break;
			case iSLanMessageID.CTS_INFO:
				// Discovery needs no login, so any host that reaches this port can raise
				// onDeviceDiscovery.
				mProtocolCallback.onDeviceDiscovery(info);
				break;
			case iSLanMessageID.CTS_LOGIN:
				// onConnect fires for every login attempt, before the password check below, so the
				// callback also sees failed attempts.
				String loginName = stream.readString();
				String loginPassword = stream.readString();
				mProtocolCallback.onConnect(info, loginName, loginPassword);
				// Only the box's password (none, for a box without one) makes the peer trusted.
				String boxPassword = mInfoCallback.getDeviceDescription().getPassword();
				// Null and empty count as equal on both sides. Example: a box password of null and
				// a sent "" both become "" and pass. On a mismatch the code breaks out without
				// adding the ip, so later commands from it fail _checkAddr.
				if (!(boxPassword == null ? "" : boxPassword).equals(loginPassword == null ? "" : loginPassword)) {
					break;
				}
				// This add is what makes _checkAddr accept the peer; it is also the entry that
				// reset and the server _timeout work on.
				mServerHeartbeat.add(info.getIp());
				Intent intent = new Intent();
				// Other components on the device learn of the connection through this broadcast,
				// which carries CheckConnect set to Connect.
				intent.setAction("com.zalritix.android.istouch.server.DEVICE_CONNECT");
				intent.putExtra("CheckConnect", "Connect");
				mContext.sendBroadcast(intent);		
				_toast(mContext, "手机已连接");
				Log.d(TAG, "iSLan_SEND_com.zalritix.android.istouch.server.DEVICE_CONNECT");
				break;
			case iSLanMessageID.CTS_LOGOUT:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onDisconnect(info);
					// Removing the ip means _checkAddr no longer accepts this peer, so it must log
					// in again before its commands are handled.
					mServerHeartbeat.remove(info.getIp());
				}
				break;
			case iSLanMessageID.CTS_KEY:
				if (_checkAddr(info.getIp())) {
					int key = stream.readInt();
					mProtocolCallback.onKey(info, key);
				}
				break;
			case iSLanMessageID.CTS_TOUCH:
				if (_checkAddr(info.getIp())) {
					int state = stream.readInt();
					double x = stream.readDouble();
					double y = stream.readDouble();
					mProtocolCallback.onTouch(info, state, x, y);
				}
				break;
			case iSLanMessageID.CTS_SCREEN_SNAP:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onScreenSnap(info);
				}
				break;

			case iSLanMessageID.CTS_VOICE_TEXT:
				Log.i(TAG, "iSLanMessageID.CTS_VOICE_TEXT");
				if (_checkAddr(info.getIp())) {
					// Reads one string and passes it to onVoiceText; nothing is read when the
					// sender is not logged in.
					String voice = stream.readString();
					Log.i(TAG, "CTS_VOICE_TEXT = " + voice);
					mProtocolCallback.onVoiceText(info, voice);
				}
				break;

			case iSLanMessageID.CTS_SENSOR:
				if (_checkAddr(info.getIp())) {
					int action = stream.readInt();
					double x = stream.readDouble();
					double y = stream.readDouble();
					double z = stream.readDouble();
					mProtocolCallback.onSensor(info, action, x, y, z);
				}
				break;
			case iSLanMessageID.CTS_SHOW_PIX:
				if (_checkAddr(info.getIp())) {
					String url = stream.readString();
					boolean is_scale = stream.readBoolean();
					mProtocolCallback.onShowPix(info, url, is_scale);
				}
				break;
				
			case iSLanMessageID.CTS_ADD_SHOW_PIX:
				if (_checkAddr(info.getIp())) {
					String addpixUrl = stream.readString();
					boolean addpixIsScale = stream.readBoolean();
					mProtocolCallback.onAddShowPix(info, addpixUrl, addpixIsScale);
				}
				break;
  
				
			case iSLanMessageID.CTS_SHOW_VIDEO:
				if (_checkAddr(info.getIp())) {
					String url = stream.readString();
					String thumb = stream.readString();
					// The boolean that showVideo writes third is read here as list and passed to
					// onShowVideo after time.
					boolean list = stream.readBoolean();
					int time = stream.readInt();
					mProtocolCallback.onShowVideo(info, url, thumb, time, list);
				}
				break;
				
			case iSLanMessageID.CTS_ADD_SHOW_VIDEO:
				if (_checkAddr(info.getIp())) {
					String addvideoUrl = stream.readString();
					String addvideoThumb = stream.readString();
					boolean addvideoList = stream.readBoolean();
					int addvideoTime = stream.readInt();
					mProtocolCallback.onAddShowVideo(info, addvideoUrl, addvideoThumb, addvideoTime, addvideoList);
				}
				break;

				
			case iSLanMessageID.CTS_SHOW_MUSIC:
				if (_checkAddr(info.getIp())) {
					// The read order must match the write order in showAudio: url, shuffle, thumb,
					// name, list, time.
					String url = stream.readString();
					boolean is_shuffle = stream.readBoolean();
					String thumb = stream.readString();
					String name = stream.readString();
					String list = stream.readString();
					int time = stream.readInt();
					Log.d("iSlan", "Islan_audioName="+thumb);
					mProtocolCallback.onShowAudio(info, url, thumb, name, list,
							time, is_shuffle);
				}

				break;

			case iSLanMessageID.CTS_ADD_SHOW_MUSIC:
				if (_checkAddr(info.getIp())) {
					String addaudioUrl = stream.readString();
					boolean addaudioIs_shuffle= stream.readBoolean();
					String addaudioThumb = stream.readString();
					String addaudioName = stream.readString();
					String addaudioList = stream.readString();
					int addaudioTime = stream.readInt();
					Log.d("iSlan", "Islan_addAudioName="+addaudioThumb);
					mProtocolCallback.onAddShowAudio(info, addaudioUrl, addaudioThumb, addaudioName, addaudioList,
							addaudioTime, addaudioIs_shuffle);
				}

				break;
				
			case iSLanMessageID.CTS_CLOSE_ALL_WINDOW:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onCloseAllWindow(info);
				}
				break;

			// The id is accepted but nothing is read or called, which keeps it out of the
			// unknown-id log in the default branch.
			case iSLanMessageID.CTS_HIDE_VIEW_ICON:
				break;
			case iSLanMessageID.CTS_PLAYER_START:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onPlayStart(info);
				}
				break;
			case iSLanMessageID.CTS_PLAYER_PAUSE:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onPlayPause(info);
				}
				break;

			case iSLanMessageID.CTS_PLAYER_SEEK:
				if (_checkAddr(info.getIp())) {
					int time = stream.readInt();
					mProtocolCallback.onPlaySeek(info, time);
				}
				break;

			case iSLanMessageID.CTS_SET_DESKTOP:
				if (_checkAddr(info.getIp())) {
					String url = stream.readString();
					mProtocolCallback.onSetDesktop(info, url);
				}
				break;
			case iSLanMessageID.CTS_GET_APP_LIST:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onGetAppList(info);
				}
				break;

			case iSLanMessageID.CTS_START_APP:
				if (_checkAddr(info.getIp())) {
					String pack = stream.readString();
					mProtocolCallback.onStartApp(info, pack);
				}
				break;

			case iSLanMessageID.CTS_GET_SEEK:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onGetSeek(info);
				}
				break;
			case iSLanMessageID.CTS_GET_PLAYER_STATE:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onGetPlayerState(info);
				}
				break;				
			case iSLanMessageID.CTS_STOP_APP:
				if (_checkAddr(info.getIp())) {
					String pack = stream.readString();
					mProtocolCallback.onStopApp(info, pack);
				}
				break;

			case iSLanMessageID.CTS_PLAYER_STOP:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onPlayStop(info);
				}
				break;
			case iSLanMessageID.CTS_PLAYER_NEXT:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onPlayNext(info);
				}
				break;
			case iSLanMessageID.CTS_PLAYER_PREVIOUS:
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onPlayPrevious(info);
				}
				break;
			case iSLanMessageID.CTS_SET_ROTATION:
				if (_checkAddr(info.getIp())) {
					int Degrees = stream.readInt();
					mProtocolCallback.onSetRotation(info, Degrees);
				}
				break;
			case iSLanMessageID.CTS_DOWNLOAD_APK:
				if (_checkAddr(info.getIp())) {
					String apkPath = stream.readString();
					mProtocolCallback.onDownLoadApk(info, apkPath);
				}
				break;
			case iSLanMessageID.CTS_UNINSTALL_APK:
				if (_checkAddr(info.getIp())) {
					String packName = stream.readString();
					mProtocolCallback.onUninstallApk(info, packName);
				}
				break;
	  
            case iSLanMessageID.CTS_SET_WIFI:
            	 Log.d(TAG, "iSLan _onNormalData iSLanMessageID.CTS_SET_WIFI ");
				if (_checkAddr(info.getIp())) {
					
					// Reads ssid, password and security type in setWifi's order, and only the ssid
					// and type are logged.
					String name = stream.readString();
					String psw= stream.readString();
					int stype = stream.readInt();
					Log.d(TAG,"iSLan--iSLanMessageID.CTS_SET_WIFI--:" + "ssid:"+name+",security_type:"+stype);
					mProtocolCallback.onSetWifi(info, name, psw, stype);
				}
				break;	
				
			case iSLanMessageID.CTS_SET_WIFI_CONFIRM:
				Log.d(TAG, "iSLan _onNormalData iSLanMessageID.CTS_SET_WIFI_CONFIRM ");
				if (_checkAddr(info.getIp())) {
					boolean isConfirm= stream.readBoolean();
					Log.d(TAG, "iSLan--iSLanMessageID.CTS_SET_WIFI_CONFIRM--:"+ "isConfirm:" + isConfirm);
					mProtocolCallback.onSetWifiConfirm(info, isConfirm);
				}
				break;
				
			case iSLanMessageID.CTS_GET_NETWORK_STATE:
				Log.d("lixx", "iSLan _onNormalData iSLanMessageID.CTS_GET_NETWORK_STATE ");
				if (_checkAddr(info.getIp())) {
					mProtocolCallback.onGetNetworkState(info);
				}
				break;

			default:

				// An unknown id with the 0x10000000 bit clear ends here; nothing is read, and
				// nothing is replied.
				Log.e(TAG, "_onNormalData(): unknow message id!");
				break;
			}
		} else {
			Log.d(TAG, "_onNormalData(): info is null!");
		}
		Log.d(TAG, "_onNormalData() end");
		return result;
	}

	/**
	 * On request data have received.
	 * 
	 * @param info
	 *            the device info
	 * @param id
	 *            the id of the message
	 * @param stream
	 *            the bytes stream
	 * @return true if handled, otherwise false.
	 */
	private boolean _onRequestData(DeviceInfo info, int id, BytesStream stream) {
		// Handles the reply ids a client receives. No _checkAddr filter applies here, so replies
		// from any host reach the callbacks, and as in _onNormalData the result is never set true.
		Log.d(TAG, "_onRequestData() start");
		boolean result = false;
		if (info != null) {
			switch (id) {
			case iSLanMessageID.STC_HEARTBEAT_REQUEST:
				Log.d(TAG, "_onRequestData() STC_HEARTBEAT_REQUEST ip = "+ info.getIp());
				// Keeps the logged-in server alive in the client heartbeat; this is the answer the
				// server sends for each CTS_HEARTBEAT.
				mClientHeartbeat.reset(info.getIp());
				break;
			case iSLanMessageID.STC_INFO_REQUEST:
	            // Fields are read in deviceDiscoveryEcho's order; the leading byte and the port
	            // int are read only to skip past them.
	            stream.readByte();
				long ip = stream.readLong();
				stream.readInt();
				String name = stream.readString();
				String deviceid = stream.readString();
				boolean passwordFlag = stream.readBoolean();

				info.setName(name);
				// The ip inside the payload replaces the packet source ip that _onData set, so the
				// callback sees the address the server advertises.
				info.setIp(IpConvert.longToString(ip));
				info.setPasswordFlag(passwordFlag);
				info.setDeviceID(deviceid);
				mProtocolCallback.onDeviceDiscoveryEcho(info);
				break;
			case iSLanMessageID.STC_LOGIN_REQUEST:
				boolean connectResult = stream.readBoolean();
				String entity = stream.readString();
				mProtocolCallback.onConnectEcho(info, connectResult, entity);
				Log.d(TAG, "_onRequestData() start ClientHeartbeat");
				if (connectResult) {
					// Because of removeAll followed by add, the client heartbeat holds at most one
					// server, and logging in to a second server stops tracking the first.
					mClientHeartbeat.removeAll();
					mClientHeartbeat.add(info.getIp());
				}
				break;
			case iSLanMessageID.STC_LOGOUT_REQUEST:
				// The reply is accepted with no payload read and no callback.
				break;
			case iSLanMessageID.STC_SCREEN_SNAP_REQUEST:
				boolean flag = stream.readBoolean();
				// imageAddr stays null when the flag is false, which matches the empty-url case in
				// screenSnapEcho.
				String imageAddr = null;
				if (flag) {
					imageAddr = stream.readString();
				}
				mProtocolCallback.onScreenSnapEcho(info, imageAddr);
				break;
			case iSLanMessageID.STC_GET_APP_LIST_REQUEST:
				String appList = stream.readString();
				mProtocolCallback.onGetAppListEcho(info, appList);
				break;
			case iSLanMessageID.STC_GET_SEEK_REQUEST:
				int time = stream.readInt();
				mProtocolCallback.onGetSeekEcho(info, time);
				break;
			case iSLanMessageID.STC_SHOW_VIDEO_REQUEST:
				String videoUrl = stream.readString();
				int videoTime = stream.readInt();
				mProtocolCallback.onShowVideoEcho(info, videoUrl, videoTime);
				break;
			case iSLanMessageID.STC_SHOW_MUSIC_REQUEST:
				String audioUrl = stream.readString();
				int audioTime = stream.readInt();
				mProtocolCallback.onShowAudioEcho(info, audioUrl, audioTime);
				break;
			case iSLanMessageID.STC_GET_PLAYER_STATE_REQUEST:
				int state = stream.readInt();
				mProtocolCallback.onGetPlayerStateEcho(info, state);
				break;				
			case iSLanMessageID.STC_SET_WIFI_REQUEST:
				//返回Wifi设置结果的回复
				int setWifiResult = stream.readInt();
				Log.d(TAG, "setWifiResult = " + setWifiResult);
				mProtocolCallback.onSetWifiEcho(info, setWifiResult);	
				
				break;

			case iSLanMessageID.STC_GET_NETWORK_STATE_REQUEST:
				//返回网络状态的回复
				boolean networkAvailable = stream.readBoolean();
				Log.d(TAG, "networkAvailable = " + networkAvailable);
				mProtocolCallback.onGetNetworkStateEcho(info, networkAvailable);
				break;

			// An unknown reply id is logged and dropped, with no further reads.
			default:
				Log.e(TAG, "_onRequestData(): unknow message id!");
				break;
			}
		} else {
			Log.d(TAG, "_onRequestData(): info is null!");
		}
		Log.d(TAG, "_onRequestData() end");
		return result;
	}

	/**
	 * Send data to destination with UDP.
	 * 
	 * @param ip
	 *            the ip of the destination
	 * @param port
	 *            the port of the destination
	 * @param data
	 *            the bytes
	 * @return true if send success, otherwise false.
	 */
	private boolean _sendData(final String ip, final int port, final byte[] data) {
		// Returns true as soon as a packet is built and a sender thread started. The outcome of
		// mUdpSender.send is only logged, so true does not mean the datagram left the device.
		Log.d(TAG, "_sendData() start");
		boolean result = false;
		Log.d(TAG, "ip=" + ip + ";port=" + port + ";data==null"
				+ (data == null));
		// The port must be in 1..65535; for example 0 or 70000 returns false without sending. A
		// null ip or null data also returns false.
		if (ip != null && port > 0 && port <= 65535 && data != null) {
			try {
				// InetAddress.getByName parses a literal IP directly. A hostname is resolved here
				// on the calling thread, and an unknown one ends in the UnknownHostException
				// branch with false.
				final DatagramPacket packet = new DatagramPacket(data, data.length,
						InetAddress.getByName(ip), port);
				Log.d(TAG, "发送数据");
				if (packet != null) {
					Log.d(TAG, "packet != null ::" + (packet != null));
					// Each send runs on its own new thread, so the caller does not block on the
					// socket. Sends issued close together are not ordered with respect to each
					// other.
					new Thread(){
						@Override
						public void run() {
							boolean isSend = mUdpSender.send(packet);
							Log.d(TAG, "isSend = " + isSend);
						}
					}.start();
					result = true;
				}
			} catch (UnknownHostException e) {
				Log.e(TAG, "error::" + e.getMessage());
				e.printStackTrace();
				result = false;
			} catch (Exception e) {
				Log.e(TAG, "error::" + e.getMessage());
				e.printStackTrace();
				result = false;
			}
		} else {
			Log.e(TAG, "_sendData: paramater error");
		}
		Log.d(TAG, "_sendData() end");

		return result;
	}

	/**
	 * Get the port of the receiver.
	 * 
	 * @return the port
	 */
	private int _getReceiverPort() {
		// Example: ROLE_SERVER listens on 5000 and sends to 5001, and any other role listens on
		// 5001 and sends to 5000, so each side's sender port is the other side's receiver port.
		Log.d(TAG, "_getReceiverPort() start");
		int port;
		if (mInfoCallback.getDeviceDescription().getRole() == DeviceRole.ROLE_SERVER) {
			port = 5000;
			Log.d(TAG, "_getReceiverPort() end = " + port);
			return port;
		} else {
			port = 5001;
			Log.d(TAG, "_getReceiverPort() end = " + port);
			return port;
		}
	}

	/**
	 * Get the filter of the receiver.
	 * 
	 * @return the filter
	 */
	private String _getReceiverFilter() {
		// The two filter strings swap with the role. Each end passes its own string as the sender
		// filter and the peer's string as the receiver filter to make.
		if (mInfoCallback.getDeviceDescription().getRole() == DeviceRole.ROLE_SERVER) {
			return "com.zalritix.istouch.client.screenmoving.application.MainApplication";
		} else {
			return "com.zalritix.istouch.server.service.NetworkService";
		}
	}

	/**
	 * Get the port of sender.
	 * 
	 * @return the port
	 */
	private int _getSenderPort() {
		// Mirrors _getReceiverPort, so ROLE_SERVER sends to 5001 and every other role sends to
		// 5000.
		if (mInfoCallback.getDeviceDescription().getRole() == DeviceRole.ROLE_SERVER) {
			return 5001;
		} else {
			return 5000;
		}
	}

	/**
	 * Get the filter of the sender.
	 * 
	 * @return the fitler
	 */
	private String _getSenderFilter() {
		// This is the reverse of _getReceiverFilter for the same role.
		if (mInfoCallback.getDeviceDescription().getRole() == DeviceRole.ROLE_SERVER) {
			return "com.zalritix.istouch.server.service.NetworkService";
		} else {
			return "com.zalritix.istouch.client.screenmoving.application.MainApplication";
		}
	}

	/**
	 * Check the address.
	 * 
	 * @param id
	 *            the address plate
	 * @return true if check pass, otherwise false.
	 */
	protected boolean _checkAddr(String id) {
		// Does a linear scan of the server heartbeat's id list with equals, so the ip must match
		// the getHostAddress string exactly. It returns false when mServerHeartbeat is null, which
		// is before start or after stop.
		boolean result = false;
		if (mServerHeartbeat != null) {
			List<String> ids = mServerHeartbeat.getValue();
			int count = ids.size();
			for (int i = 0; i < count; i++) {
				if (ids.get(i).equals(id)) {
					result = true;
					return result;
				}
			}
		} else {
			Log.d(TAG, "_checkAddr() mServerHeartbeat = null");
			return result;
		}
		return result;
	} 


	/**
	 * Shows a toast on the main thread: the heartbeat and UDP threads that call this have no looper.
	 */
	private static void _toast(final Context context, final String text) {
		// Posting to a Handler on the main looper defers the toast: this method returns at once,
		// and the toast shows when the main thread runs the Runnable.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
