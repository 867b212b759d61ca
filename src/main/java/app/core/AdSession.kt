/*
 * Runs an interstitial ad waterfall for one mediation unit. The init block turns each configured
 * network entry of a known type into an AdNetwork, and loading walks those networks in config
 * order. showInterstitial starts at the first network once enough seconds have passed since the
 * last open, and a failure callback or a load timeout moves on to the next index. showReadyAd
 * shows the first ready network and arms a show timeout that onAdOpened cancels. Each timeout task
 * acts only if its handler is still the session's current one, so replacing or clearing a handler
 * silences older tasks.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.util.Log

/**
 * The session is the listener for every network it creates, so all load, fail and open callbacks
 * come back here.
 */
class AdSession(tracker: Tracker, context: Context, unitConfig: AdConfigManager.MediationConfig.MediationUnit) : AdNetwork.AdListener {
    private val tracker: Tracker
    private val unitConfig: AdConfigManager.MediationConfig.MediationUnit
    /**
     * Epoch seconds at the last onAdOpened; the initial 0 lets the first showInterstitial call
     * pass the interval check.
     */
    private var lastOpenedTime: Long = 0
    private val adNetworks: ArrayList<AdNetwork>
    // The config entry of each network in adNetworks, at the same index.
    private val networkEntries = ArrayList<AdConfigManager.MediationConfig.MediationUnit.NetworkEntry>()
    private var loadTimeoutHandler: Handler? = null
    private var showTimeoutHandler: Handler? = null

    /**
     * If its handler is no longer loadTimeoutHandler, the load finished or a newer load replaced
     * it, and the task does nothing.
     */
    class LoadTimeoutTask internal constructor(private val handler: Handler?, private val session: AdSession, private val network: AdNetwork, private val context: Context, private val index: Int) : Runnable {
        override fun run() {
            if (handler === session.loadTimeoutHandler) {
                Log.d ("ADMGR", "Loading Timeout " + network)
                network.cancel()
                // An index past the last network is rejected by loadNetwork, so the chain ends
                // there.
                session.loadNetwork(context, index + 1)
            }
        }

    }

    class ShowTimeoutTask internal constructor(private val handler: Handler?, private val session: AdSession, private val network: AdNetwork) :
        Runnable {
        override fun run() {
            if (handler === session.showTimeoutHandler) {
                Log.d ("ADMGR", "Showing Timeout " + network)
                network.cancel()
            }
        }
    }

    /**
     * Returns true only when a load was started and its timeout armed; false for an out-of-range
     * index or while any network is busy.
     */
    private fun loadNetwork(context: Context, index: Int): Boolean {
        // The index must be valid in both adNetworks and networkEntries.
        if (index >= 0 && adNetworks.size > index) {
            val len = networkEntries.size
            if (len > index) {
                // Nothing is loaded while any network already has an ad in progress or ready
                for (adNetwork in adNetworks) {
                    if (adNetwork.hasAd() || adNetwork.isReady()){
                        return false
                    }
                }
                val network = adNetworks[index]
                val adUnitConfig = networkEntries[index]
                network.load(context, adUnitConfig.adUnitId)
                // Clearing first drops any earlier load timeout, so only the newest load can time
                // out; with timeOut 8 the delay is 8000 ms.
                cancelLoadTimeout()
                val handler = Handler()
                handler.postDelayed(
                    LoadTimeoutTask(
                        handler,
                        this,
                        network,
                        context,
                        index
                    ), (unitConfig.timeOut * 1000).toLong()
                )
                loadTimeoutHandler = handler
                return true
            }
        }
        return false
    }

    private fun cancelLoadTimeout() {
        if (loadTimeoutHandler != null) {
            loadTimeoutHandler!!.removeCallbacksAndMessages(null)
        }
        loadTimeoutHandler = null
    }

    private fun cancelShowTimeout() {
        if (showTimeoutHandler != null) {
            showTimeoutHandler!!.removeCallbacksAndMessages(null)
        }
        showTimeoutHandler = null
    }

    fun destroy() {
        cancelLoadTimeout()
        cancelShowTimeout()
        for (adNetwork in adNetworks) {
            adNetwork.cancel()
        }
        adNetworks.clear()
    }

    override fun onAdLoaded(sender: AdNetwork, context: Context) {
        cancelLoadTimeout()
        tracker.trackEvent("ADMGR_LOADED_" + sender.getName())
    }

    override fun onAdFailed(sender: AdNetwork, errorCode: Int, context: Context) {
        cancelLoadTimeout()
        // indexOf gives -1 for an unknown sender, making index 0, which fails the check. With
        // three networks, a failure at index 1 loads index 2, and a failure at index 2 gives 3 and
        // stops.
        val index = adNetworks.indexOf(sender) + 1
        if (index > 0 && index < adNetworks.size) {
            loadNetwork(context, index)
        }
        tracker.trackEvent("ADMGR_FAILED_" + sender.getName())
    }

    override fun onAdOpened(sender: AdNetwork, context: Context) {
        cancelShowTimeout()
        // Kept in seconds to match the minInterval comparison in showInterstitial.
        lastOpenedTime = System.currentTimeMillis() / 1000
        tracker.trackEvent("ADMGR_OPENED_" + sender.getName())
    }

    fun showInterstitial(context: Context): Boolean {
        // Example: opened at 1000 s with minInterval 60, calls before 1060 s return false without
        // loading.
        return if (System.currentTimeMillis() / 1000 - lastOpenedTime >= unitConfig.showingCondition.minInterval) {
            loadNetwork(context, 0)
        } else false
    }

    fun showReadyAd(context: Context): Boolean {
        for (adNetwork in adNetworks) {
            if (adNetwork.isReady()) {
                adNetwork.show(context)
                cancelShowTimeout()
                val handler = Handler()
                handler.postDelayed(
                    ShowTimeoutTask(
                        handler,
                        this,
                        adNetwork
                    ), (5 * 1000).toLong()
                )
                showTimeoutHandler = handler
                return true
            }
        }
        return false
    }

    init {
        val networkMap = HashMap<String, Class<*>>()
        networkMap["am"] = AmAdNetwork::class.java
        networkMap["fb"] = FacebookInterstitial::class.java
        networkMap["wv"] = WvAdNetwork::class.java
        networkMap["mp"] = MoPubInterstitialAd::class.java
        adNetworks = ArrayList()
        this.tracker = tracker
        this.unitConfig = unitConfig
        for (adUnitConfig in unitConfig.networks) {
            val cls = networkMap[adUnitConfig.type]
            // Unmapped types and classes that are not AdNetwork are skipped, so adNetworks may be
            // shorter than the config list but stays index-aligned with networkEntries.
            if (cls == null || !AdNetwork::class.java.isAssignableFrom(cls)) continue
            // Each mapped class needs a public no-argument constructor, or getConstructor throws.
            val constructor = cls.getConstructor()
            val adNetwork = constructor.newInstance() as AdNetwork
            adNetwork.initialize(context, adUnitConfig)
            adNetwork.setListener(this)
            adNetworks.add(adNetwork)
            networkEntries.add(adUnitConfig)
        }
    }
}
