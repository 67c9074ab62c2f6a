// Stand-in for the ad service's interstitial listener: a() loaded, a(int) failed to load with an error
// code, b() opened, c() closed, d() left the application, e() clicked.
package unnamed;

public abstract class wh {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
