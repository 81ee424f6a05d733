// Stand-in for the Shiply upgrade SDK's check callback (com.tencent.shiply:upgrade, not served).
package listener;

import com.tencent.upgrade.bean.UpgradeStrategy;

public interface UpgradeListener {
    void onReceiveStrategy(UpgradeStrategy strategy);

    void onReceivedNoStrategy();

    void onFail(int errCode, String errMsg);
}
