// Stand-in for the egame pay SDK's exit listener (a billing service, not rebuilt here).
package cn.egame.terminal.paysdk;

public interface EgameExitListener
{
	void exit();

	void cancel();
}
