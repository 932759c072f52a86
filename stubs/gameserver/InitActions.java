/*
 * Stand-in for the game's server, init area: base/init/config answers the switches of init.json.
 */
package gameserver;

import com.alibaba.fastjson.JSONObject;

class InitActions {
    private final JSONObject mConfig = GameServer.readConfig("init.json");

    InitActions(GameServer server) {
        server.register("base/init/config", params -> mConfig.getJSONObject("config"));
    }
}
