/*
 * Declares what FragmentTrainMain needs from its host activity: fragment switching by name,
 * toolbar control, time and star totals, and several actions.
 */
package space.belvivan.multiplicationtable;

public interface IMainActivity {

    void setToolbarVisible(String nameFragment);

    void inflateFragmentNoArg(String nameFragment);

    /**
     * FragmentTrainMain passes its levelup array here, with "FragmentTrain" or "FragmentTrain2".
     */
    void inflateFragmentArgLevelUp(String nameFragment, int[] levelUp);

    void inflateFragmentArgLevel(String nameFragment, int level, int bigLevel, String gameHistory);

    void inflateFragmentEndGame(String nameFragment, String gameHistory);

    int getAllTime();

    int getAllStar();

    void setAllTime();

    void setAllStar();

    void addAllTime(int addMinute);

    void showVideo();

    void runShareUrl();

    void runOurApps();

    void runShowManagerFlow();

}
