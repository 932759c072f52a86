package gameserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the game's server, red packet area: base/tv/config/v4 answers the red packet
 * config of redpacket.json.
 */
class RedPacketActions {
    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("redpacket.json");

    RedPacketActions(GameServer server) {
        mServer = server;
        server.register("base/tv/config/v4", params -> mConfig.getJSONObject("config"));
    }
}
