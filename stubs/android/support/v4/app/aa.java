// Stand-in for the support library's Fragment under its obfuscated name aa: all members are in Fragment.
package android.support.v4.app;

public class aa extends Fragment {
}
