/*
 * Builds the app's text style set once, while the class is being initialised. One font loader
 * backs a Fraunces family and an Inter family, and the static typography field receives fifteen
 * HT0 styles built from them. Fraunces serves the six largest styles and Inter the remaining nine.
 * Nothing is computed later; callers only read typography.
 */
package app.core;

import kotlin.collections.ArraysKt;
import app.core.HT0;
import app.core.rQ;

public abstract class FontTheme {
    /**
     * Assigned only in the static initializer, so it is complete before any reader can see it.
     */
    public static final TextStyles typography;

    static {
        // Used by the first six styles, at 52, 40, 32, 28, 24 and 20 sp. Each has a line height 8
        // sp above its size, for example 52 over 60. Letter spacing goes -0.4, -0.3, -0.2 and -0.1
        // sp, then 0 at 24 and 20 sp.
        FontFamilyImpl frauncesFamily;
        // Used by the last nine styles, from 18 down to 11 sp. Line heights sit 4 to 8 sp above
        // the size, for example 18 over 24 and 12 over 16. Letter spacing is 0 at 18 sp and 0.1 to
        // 0.4 sp for the rest.
        FontFamilyImpl interFamily;
        // The same loader instance goes into every FontSpec, so all the font lists load through
        // one object.
        FontLoader loader = new FontLoader();

        {
            // Four specs: the third argument is rQ.i, rQ.j and rQ.k with a last argument of 0,
            // then rQ.i again with a last argument of 1. The family therefore holds two entries
            // that share rQ.i.
            frauncesFamily = new FontFamilyImpl(ArraysKt.toList(new FontSpec[]{new FontSpec("Fraunces", loader, rQ.i, 0), new FontSpec("Fraunces", loader, rQ.j, 0), new FontSpec("Fraunces", loader, rQ.k, 0), new FontSpec("Fraunces", loader, rQ.i, 1)}));
        }

        {
            // Four specs with the distinct third arguments rQ.i, rQ.j, rQ.k and rQ.l, each with a
            // last argument of 0.
            interFamily = new FontFamilyImpl(ArraysKt.toList(new FontSpec[]{new FontSpec("Inter", loader, rQ.i, 0), new FontSpec("Inter", loader, rQ.j, 0), new FontSpec("Inter", loader, rQ.k, 0), new FontSpec("Inter", loader, rQ.l, 0)}));
        }

        {
            FontSpec[] monoFonts = new FontSpec[]{new FontSpec("JetBrains Mono", loader, rQ.i, 0), new FontSpec("JetBrains Mono", loader, rQ.j, 0)};
            if (ArraysKt.toList(monoFonts).isEmpty()) {
                ArgumentChecks.fail("At least one font should be passed to FontFamily");
            }
        }

        // TextStyles takes the fifteen styles by position, so their order decides which slot each
        // one fills. Each HT0 gets 0L, a size, an rQ value for which its family registers a
        // FontSpec, the family, a letter spacing, 0, a line height and an int. The three styles
        // whose letter spacing is the literal 0L pass 16646105 as that int; all the others pass
        // 16645977.
        typography = new TextStyles(
            new HT0(
                0L,
                Units.sp(52),
                rQ.i,
                frauncesFamily,
                Units.spDecimal(-0.4),
                0,
                Units.sp(60),
                16645977
            ),

            new HT0(
                0L,
                Units.sp(40), 
                rQ.i, 
                frauncesFamily, 
                Units.spDecimal(-0.3), 
                0, 
                Units.sp(48),
                16645977
            ),

            new HT0(
                0L,
                Units.sp(32), 
                rQ.i, 
                frauncesFamily, 
                Units.spDecimal(-0.2), 
                0, 
                Units.sp(40),
                16645977
            ),

            new HT0(
                0L,
                Units.sp(28), 
                rQ.j, 
                frauncesFamily, 
                Units.spDecimal(-0.1), 
                0, 
                Units.sp(36),
                16645977
            ),

            new HT0(
                0L,
                Units.sp(24), 
                rQ.j, 
                frauncesFamily, 
                0L, 
                0, 
                Units.sp(32),
                16646105
            ),
            new HT0(
                0L,
                Units.sp(20), 
                rQ.j, 
                frauncesFamily, 
                0L, 
                0, 
                Units.sp(28),
                16646105
            ),

            new HT0(
                0L,
                Units.sp(18), 
                rQ.k, 
                interFamily, 
                0L, 
                0, 
                Units.sp(24),
                16646105
            ),

            new HT0(
                0L,
                Units.sp(16), 
                rQ.j, 
                interFamily, 
                Units.spDecimal(0.1), 
                0, 
                Units.sp(22),
                16645977
            ),
            new HT0(
                0L,
                Units.sp(14), 
                rQ.j, 
                interFamily, 
                Units.spDecimal(0.1), 
                0, 
                Units.sp(20),
                16645977
            ),

            new HT0(
                0L,
                Units.sp(16), 
                rQ.i, 
                interFamily, 
                Units.spDecimal(0.2), 
                0, 
                Units.sp(24),
                16645977
            ),
            new HT0(
                0L,
                Units.sp(14), 
                rQ.i, 
                interFamily, 
                Units.spDecimal(0.15), 
                0, 
                Units.sp(20),
                16645977
            ),
            new HT0(
                0L,
                Units.sp(12), 
                rQ.i, 
                interFamily,
                 Units.spDecimal(0.3), 
                 0, 
                 Units.sp(18),
                 16645977
            ),

            new HT0(
                0L,
                Units.sp(14), 
                rQ.j, 
                interFamily, 
                Units.spDecimal(0.1), 
                0, 
                Units.sp(20),
                16645977
            ),
            new HT0(
                0L,
                Units.sp(12), 
                rQ.j, 
                interFamily, 
                Units.spDecimal(0.4), 
                0, 
                Units.sp(16),
                16645977
            ),
            new HT0(
                0L,
                Units.sp(11), 
                rQ.j, 
                interFamily, 
                Units.spDecimal(0.4), 
                0, 
                Units.sp(16),
                16645977
            )
        );
    }

}
