package gameserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the game's server, withdraw area: dfdr/rewardExplain/v2 answers the withdraw
 * config of withdraw.json.
 */
class WithdrawActions {
    private final GameServer mServer;
    private final JSONObject mConfig = GameServer.readConfig("withdraw.json");

    WithdrawActions(GameServer server) {
        mServer = server;
        server.register("dfdr/rewardExplain/v2", params -> mConfig.getJSONObject("config"));
    }
}
