/*
 * Declares the integer codes and string keys shared across the accessory package, grouped by name
 * prefix: adapter states, bind targets, command codes, compression modes, error codes, extra keys
 * and per-feature SDK error codes. The classes only hold values, so callers and the other side of
 * any exchange must agree on each number or string.
 */
package com.heytap.accessory.constant;

/**
 * Every field is a static final primitive or String with a constant initializer, so Java inlines
 * the values into calling classes at compile time; changing a value takes effect only in code that
 * is recompiled.
 */
public final class Constants {
    /**
     * The three adapter states use 1, 0 and -1, so a connect error can be told apart from a plain
     * disconnect by its sign.
     */
    public static final int ADAPTER_STATE_CONNECTED = 1;
    public static final int ADAPTER_STATE_CONNECTERROR = -1;
    public static final int ADAPTER_STATE_DISCONNECTED = 0;
    /**
     * Bind targets run from 0 to 3, with 0 meaning nothing is bound; these numbers overlap with
     * other groups, for example 2 is also COMMAND_CONNECT, so a value is only meaningful together
     * with its group.
     */
    public static final int BIND_ADVERTISE_SERVICE = 2;
    public static final int BIND_NONE_SERVICE = 0;
    public static final int BIND_SCAN_SERVICE = 1;
    public static final int BIND_SERVICE_TIMEOUTMILLIS = 3000;
    public static final int BIND_WIFI_P2P_SERVICE = 3;
    /**
     * Command codes are unique among themselves but not contiguous: 1 to 14, then 20 to 23, then
     * 30, so a range check such as code <= 14 would miss the later ones.
     */
    public static final int COMMAND_ADD_ACCESSRY_CALLBACK = 6;
    public static final int COMMAND_CHECK_KSC_EXIST = 20;
    public static final int COMMAND_CONNECT = 2;
    public static final int COMMAND_CONNECT_RETRY = 8;
    public static final int COMMAND_DISCONNECT = 3;
    public static final int COMMAND_GET_ACCOUNT_INFO = 10;
    public static final int COMMAND_GET_AVAILABLE_SERVICES = 12;
    public static final int COMMAND_GET_CONNECTED_ACCESSORIES = 4;
    public static final int COMMAND_GET_LOCAL_DEVICE_ID = 22;
    public static final int COMMAND_GET_LOCAL_DEVICE_TYPE = 23;
    public static final int COMMAND_MAKE_FW_CONNECTION = 1;
    public static final int COMMAND_REMOVE_KSC = 21;
    public static final int COMMAND_SET_ACC_STATUS = 11;
    public static final int COMMAND_SET_KSC = 9;
    public static final int COMMAND_SET_OPPO_ACCOUNT = 7;
    public static final int COMMAND_START_SERVER = 13;
    public static final int COMMAND_STOP_SERVER = 14;
    public static final int COMMAND_TERMINATE_FW_CONNECTION = 5;
    public static final int COMMAND_TRAFFIC_CONTROL_CONFIG = 30;
    /**
     * Compression modes start at 1, so 0 is not a valid mode here.
     */
    public static final int COMPRESSION_MODE_COMPRESS = 1;
    public static final int COMPRESSION_MODE_NORMAL = 3;
    public static final int COMPRESSION_MODE_UNCOMPRESS = 2;
    /**
     * Error codes run from 1 to 5; success is reported separately through STATUS_SUCCESS, which is
     * 0.
     */
    public static final int ERROR_INVALID_PARAM = 1;
    public static final int ERROR_KSC_DUPLICATE = 4;
    public static final int ERROR_KSC_NOT_EXIST = 5;
    public static final int ERROR_NOT_SUPPORT = 3;
    public static final int ERROR_NO_PERMISSION = 2;
    /**
     * The extra keys are matched by their string value, not by the constant name, so renaming a
     * constant is harmless while editing a value breaks any reader that looks up the old string.
     */
    public static final String EXTRA_AGENT_ID = "agentId";
    public static final String EXTRA_AGENT_IMPL_CLASS = "agentImplclass";
    public static final String EXTRA_CERTIFICATE_TYPE = "CERT_TYPE";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_CONNECT_PARAM_ACCOUNT_LIST = "connect_param_account_list";
    public static final String EXTRA_CONNECT_PARAM_ACCOUNT_SIZE = "connect_param_account_size";
    public static final String EXTRA_CONNECT_PARAM_DEVICE_ID = "connect_param_device_id";
    public static final String EXTRA_CONNECT_PARAM_KSC = "connect_param_ksc";
    public static final String EXTRA_CONNECT_PARAM_KSC_ALIAS = "connect_param_ksc_alias";
    public static final String EXTRA_CONNNECTION_ID = "connectionId";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_TYPE = "deviceType";
    public static final String EXTRA_DORMANT_STATE = "extra_dormant_state";
    public static final String EXTRA_ERROR_CODE = "errorcode";
    public static final String EXTRA_INTENT_ACTION = "action";
    /**
     * These four keys and the three READ_ keys share the com.heytap.accessory.adapter.extra.
     * prefix, while the other keys are short bare words.
     */
    public static final String EXTRA_KEY_MAX_FOOTER_LEN = "com.heytap.accessory.adapter.extra.FOOTER_LEN";
    public static final String EXTRA_KEY_MAX_HEADER_LEN = "com.heytap.accessory.adapter.extra.HEADER_LEN";
    public static final String EXTRA_KEY_MAX_MSG_HEADER_LEN = "com.heytap.accessory.adapter.extra.MSG_HEADER_LEN";
    public static final String EXTRA_KEY_PROCESS_ID = "com.heytap.accessory.adapter.extra.PROCESS_ID";
    public static final String EXTRA_LOCAL_DEVICE_ID = "extra_local_device_id";
    public static final String EXTRA_LOCAL_DEVICE_TYPE = "extra_local_device_type";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_PEER_ACCESSORIES = "peerAccessories";
    public static final String EXTRA_PEER_ACCESSORY = "peerAccessory";
    public static final String EXTRA_PEER_AGENT = "peerAgent";
    public static final String EXTRA_PEER_AGENTS = "peerAgents";
    public static final String EXTRA_PEER_AGENT_STATUS = "peerAgentStatus";
    public static final String EXTRA_PEER_AUTH_KEY = "PEER_AGENT_KEY";
    public static final String EXTRA_PRIORITY = "priority";
    public static final String EXTRA_READ_BYTES = "com.heytap.accessory.adapter.extra.READ_BYTES";
    /**
     * The key string repeats the constant's spelling, READ_LENGHT, and that exact text is what a
     * reader has to use.
     */
    public static final String EXTRA_READ_LENGHT = "com.heytap.accessory.adapter.extra.READ_LENGHT";
    public static final String EXTRA_READ_OFFSET = "com.heytap.accessory.adapter.extra.READ_OFFSET";
    public static final String EXTRA_SERVER_CONNECT_FLAG = "extra_server_conn_flag";
    public static final String EXTRA_SERVICE_DESCRIPTION = "serviceDescription";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_TRANSACTION_ID = "transactionId";
    public static final String EXTRA_UUID = "uuid";
    /**
     * A client id of -1 marks the absence of a client.
     */
    public static final int INVALID_CLIENT_ID = -1;
    public static final String KEY_SUB_SERVICE = "KEY_SUB_SERVICE";
    /**
     * A device id is expected to be 6 long.
     */
    public static final int LENGTH_DEVICE_ID = 6;
    public static final int MAX_BIND_ATTEMPT = 3;
    public static final int RESULT_CODE_RECYCLE = 0;
    /**
     * File transfer results take the contiguous range 99 to 103, apart from RESULT_CODE_RECYCLE at
     * 0.
     */
    public static final int RESULT_FILE_TRANSFER_CANCEL_ALL = 103;
    public static final int RESULT_FILE_TRANSFER_COMPLETE = 101;
    public static final int RESULT_FILE_TRANSFER_ERROR = 102;
    public static final int RESULT_FILE_TRANSFER_PROGRESS = 100;
    public static final int RESULT_FILE_TRANSFER_SETUP_RSP = 99;
    public static final String SCAN_SERVICE_INTENT = "com.heytap.accessory.ScanService";
    /**
     * The advertise, pair and scan error families each use 0 for no error and count up from 1, so
     * the same number means different errors in different families; for example, 3 is
     * SDK_PAIR_ERR_INVALID_DEVICE but SDK_SCAN_ERR_BUSY.
     */
    public static final int SDK_ADV_ERR_NONE = 0;
    public static final int SDK_ADV_ERR_NO_INIT = 1;
    public static final int SDK_ADV_ERR_REMOTE = 2;
    public static final int SDK_PAIR_ERR_INVALID_DEVICE = 3;
    public static final int SDK_PAIR_ERR_LOCATION_OFF = 5;
    public static final int SDK_PAIR_ERR_NONE = 0;
    public static final int SDK_PAIR_ERR_NO_CALLBACK = 1;
    public static final int SDK_PAIR_ERR_NO_MATCH_DEVICE = 2;
    public static final int SDK_PAIR_ERR_NO_SUPPORT = 6;
    public static final int SDK_PAIR_ERR_REMOTE = 7;
    public static final int SDK_PAIR_ERR_WLAN_OFF = 4;
    public static final int SDK_SCAN_ERR_BUSY = 3;
    public static final int SDK_SCAN_ERR_NONE = 0;
    public static final int SDK_SCAN_ERR_NO_INIT = 1;
    public static final int SDK_SCAN_ERR_PERMISSION_NOT_GRANTED = 5;
    public static final int SDK_SCAN_ERR_REMOTE = 2;
    public static final int SDK_SCAN_ERR_REMOTE_BUSY = 4;
    public static final int STATUS_SUCCESS = 0;
}
