package com.huawei.hms.jos.games;

import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the HMS games service's players client, which is not rebuilt here. Its player is
 * a minor with a real name until a test's own call sets another; it keeps the transactions that
 * GAMEBEGIN opened until GAMEEND closes them.
 */
public final class PlayersClient {

    /** The status code of a GAMEEND for a transaction that was never opened. */
    private static final int UNKNOWN_TRANSACTION = -1;

    private final String openId = UUID.randomUUID().toString();
    private final String playerId = UUID.randomUUID().toString();
    /** Open transactions and when each began, in elapsed-realtime milliseconds. */
    private final Map<String, Long> transactions = new HashMap<>();
    private boolean realName = true;
    private boolean adult;
    private int failure;
    private GameTrialProcess trialProcess;

    PlayersClient() {
    }

    public void setPlayer(boolean realName, boolean adult) {
        this.realName = realName;
        this.adult = adult;
    }

    /** Makes getPlayerExtraInfo fail with this status code; 0 lets it answer again. */
    public void setFailure(int statusCode) {
        failure = statusCode;
    }

    public void setGameTrialProcess(GameTrialProcess process) {
        trialProcess = process;
    }

    /** The service side reports that the trial time is over. */
    public void reportTrialTimeout() {
        trialProcess.onTrialTimeout();
    }

    /** The service side reports the result of the real-name check. */
    public void reportRealNameResult(boolean hasRealName) {
        trialProcess.onCheckRealNameResult(hasRealName);
    }

    /** The player's info; the duration is the minutes played in the given transaction. */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (failure != 0) {
            return Task.forException(new ApiException(failure));
        }
        Long begin = transactionId == null ? null : transactions.get(transactionId);
        int minutes = begin == null ? 0 : (int) ((SystemClock.elapsedRealtime() - begin) / 60000);
        return Task.forResult(new PlayerExtraInfo(realName, adult, openId, playerId, minutes));
    }

    /** GAMEBEGIN opens a transaction and answers its id; GAMEEND closes the one it names. */
    public Task<String> submitPlayerEvent(String eventId, String eventType) {
        String transactionId;
        if ("GAMEBEGIN".equals(eventType)) {
            transactionId = UUID.randomUUID().toString();
            transactions.put(transactionId, SystemClock.elapsedRealtime());
        } else if ("GAMEEND".equals(eventType) && transactions.remove(eventId) != null) {
            transactionId = eventId;
        } else {
            return Task.forException(new ApiException(UNKNOWN_TRANSACTION));
        }
        return Task.forResult("{\"transactionId\":\"" + transactionId + "\"}");
    }
}
