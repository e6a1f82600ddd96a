// Stand-in for AndroidAutoSize (me.jessyan.autosize): screen-size adaptation is not rebuilt; this only keeps
// the unit settings the app makes, and layouts use the platform's own dp and sp.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static class UnitsManager {
        private boolean supportDP = true, supportSP = true;

        public UnitsManager setSupportDP(boolean supportDP) {
            this.supportDP = supportDP;
            return this;
        }

        public UnitsManager setSupportSP(boolean supportSP) {
            this.supportSP = supportSP;
            return this;
        }
    }
}
