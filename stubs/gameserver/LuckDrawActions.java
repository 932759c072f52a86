package gameserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the game's server, luck draw area: dtbsf/configs/v2 answers the draw config of
 * luckdraw.json.
 */
class LuckDrawActions {
    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("luckdraw.json");

    LuckDrawActions(GameServer server) {
        mServer = server;
        server.register("dtbsf/configs/v2", params -> mConfig.getJSONObject("config"));
    }
}
