/* Stand-in for cc.cloudist.acplibrary.ACProgressConstant (ACProgressLite, a JCenter-era library no registry serves). */
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;

    private ACProgressConstant() {
    }
}
