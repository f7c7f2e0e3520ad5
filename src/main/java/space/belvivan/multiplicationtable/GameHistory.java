/*
 * Records one game's questions as four parallel lists, with one entry per question appended by
 * add, and judges each answer on demand. Operator code 0 means multiplication and 1 integer
 * division, and any other code is never judged correct. getRatingLevel turns the public answer
 * counters and level into stars through Array.levelRating.
 */
package space.belvivan.multiplicationtable;

import java.util.ArrayList;

public class GameHistory {

    private ArrayList<Integer> leftFactor = new ArrayList<>();
    private ArrayList<Integer> operator = new ArrayList<>();
    private ArrayList<Integer> rightFactor = new ArrayList<>();
    private ArrayList<Integer> answer = new ArrayList<>();

    public int correctAnswer;
    public int errorAnswer;
    public int changeDifficult;

    public int bigLevel = 0;
    public int level = 0;

    public boolean addMinute = false;

    public int ratingLevel = 0;
    public int correctAnswer3Star = 0;

    public void add(int lf, int opr, int rf, int ans){
        leftFactor.add(lf);
        operator.add(opr);
        rightFactor.add(rf);
        answer.add(ans);
    }

    /**
     * Returns {left, operator, right, answer}, or null for an index past the end.
     */
    public int[] get(int index){
        if (index > leftFactor.size()-1) return null;

        int[] item = new int[4];
        item[0] = leftFactor.get(index);
        item[1] = operator.get(index);
        item[2] = rightFactor.get(index);
        item[3] = answer.get(index);

        return item;
    }

    public int count(){
        return leftFactor.size();
    }

    public boolean isCorrect(int index){
        if (index > leftFactor.size()-1) return false;

        int lf = leftFactor.get(index);
        int rf =  rightFactor.get(index);
        int opr = operator.get(index);
        int ans =  answer.get(index);

        if (opr==0){
            return lf*rf == ans;
        }

        // Integer division truncates, so 7 divided by 2 with answer 3 counts as correct.
        if (opr==1){
            return lf/rf == ans;
        }

        return false;
    }

    public int getCorrectAnswer(int index){
        if (index > leftFactor.size()-1) return 0;

        int lf = leftFactor.get(index);
        int rf =  rightFactor.get(index);
        int opr = operator.get(index);

        if (opr==0){
            return lf*rf;
        }

        if (opr==1){
            return lf/rf;
        }

        return 0;
    }

    public static int getRatingLevel(GameHistory history){
        // Each error costs two points, so 10 correct and 2 errors give 6. The row is level +
        // bigLevel*12, so level 3 of bigLevel 1 reads row 15. Thresholds are tried from column 2
        // down, and the first one met gives 3, 2 or 1 stars.
        int rating = history.correctAnswer - history.errorAnswer*2;

        if (Array.levelRating[history.level+history.bigLevel*12][2]<=rating) return 3;
        if (Array.levelRating[history.level+history.bigLevel*12][1]<=rating) return 2;
        if (Array.levelRating[history.level+history.bigLevel*12][0]<=rating) return 1;
        return 0;
    }


}
