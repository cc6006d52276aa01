/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package fenrobex.flashalert;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "fenrobex.flashalerton.permission.C2D_MESSAGE";
    }
}
