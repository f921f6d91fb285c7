package isoft.studios.ncert.ncertbooks;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Android's DefaultHttpClient routes through the device's proxy setting; httpclient 4.5's does not.
 * This gives the host's HTTP client Android's route planner, over the JVM's ProxySelector.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowAbstractHttpClient {

	@RealObject
	AbstractHttpClient real;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), null);
	}
}
