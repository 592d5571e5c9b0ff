// Stand-in for UC's game SDK, which no registry serves: only the members this app calls.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {

	void callback(int code, T msg);

}
