/*
 * Lists a game history in a RecyclerView, two records per row side by side. Each record fills
 * three outlined text views, coloured green when GameHistory marks it correct and red when not.
 * getItemCount turns the record count into a row count, and each ListViewHolder reads records
 * 2·position and 2·position+1 through the adapter's fields. setGameHistory only swaps the
 * reference and does not notify observers itself.
 */
package space.belvivan.multiplicationtable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterStatistic extends RecyclerView.Adapter<AdapterStatistic.ListViewHolder> {

    /**
     * Source of every row's records; bind reads it on each call, so a replaced history affects
     * later bindings.
     */
    private GameHistory gameHistory;
    /**
     * Colour ints passed to setTextColor: colorRed for wrong records, colorGreen for correct ones.
     */
    private int colorRed, colorGreen;

    public AdapterStatistic(GameHistory gameHistory, int colorRed, int colorGreen) {
        setGameHistory(gameHistory);
        this.colorRed = colorRed;
        this.colorGreen = colorGreen;
    }

    public void setGameHistory(GameHistory gameHistory) {
        this.gameHistory = gameHistory;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed so the layout params of element_statistic resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_statistic,
                parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The adapter position is a row index, not a record index; bind maps it to the record
        // pair.
        holder.bind(position);
    }

    // по две записи истории в одной строке списка
    @Override
    public int getItemCount() {
        // Rounds up: 5 records give 5/2 + 5%2 = 2 + 1 = 3 rows, the last holding only record 4; 0
        // records give 0 rows.
        return gameHistory.count() / 2 + gameHistory.count() % 2;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left record cells: the expression, then the recorded answer only when wrong, then the
         * answer itself when correct or the correct value when wrong; the 2x fields do the same
         * for the right record.
         */
        private TextViewOutLine line_history11, line_history12, line_history13;
        private TextViewOutLine line_history21, line_history22, line_history23;

        public ListViewHolder(View itemView) {
            super(itemView);
            line_history11 = itemView.findViewById(R.id.line_history11);
            line_history12 = itemView.findViewById(R.id.line_history12);
            line_history13 = itemView.findViewById(R.id.line_history13);
            line_history21 = itemView.findViewById(R.id.line_history21);
            line_history22 = itemView.findViewById(R.id.line_history22);
            line_history23 = itemView.findViewById(R.id.line_history23);
        }

        void bind(int position) {
            int operand1, operand2;
            int operation;
            // A record is an int array: [0] first operand, [1] operation code, [2] second operand,
            // [3] recorded answer.
            int[] arrayGameHistory = gameHistory.get(position * 2);
            operation = arrayGameHistory[1];
            // Code 0 renders the expression before the answers; code 1 places the answer between
            // the operands, so record {12, 1, 4, 3} marked correct shows "12 / ", "" and "3 = 4".
            if (operation == 0) {
                operand1 = arrayGameHistory[0];
                operand2 = arrayGameHistory[2];
                line_history11.setText(operand1 + " \u1c3d " + operand2 + " = ");

                if (gameHistory.isCorrect(position * 2)) {
                    line_history12.setText("");
                    line_history13.setText("" + arrayGameHistory[3]);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + arrayGameHistory[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(position * 2));
                    setRedColorGameHistory(1, true);
                }
            } else if (operation == 1) {
                operand1 = arrayGameHistory[0];
                operand2 = arrayGameHistory[2];
                line_history11.setText(operand1 + " / ");

                if (gameHistory.isCorrect(position * 2)) {
                    line_history12.setText("");
                    line_history13.setText(arrayGameHistory[3] + " = " + operand2);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + arrayGameHistory[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(position * 2)
                            + " = " + operand2);
                    setRedColorGameHistory(1, true);
                }
            }

            // Second record of the row; a null result counts as no record and blanks the
            // right-hand cells.
            arrayGameHistory = gameHistory.get(position * 2 + 1);
            if (arrayGameHistory != null) {
                operation = arrayGameHistory[1];
                if (operation == 0) {
                    operand1 = arrayGameHistory[0];
                    operand2 = arrayGameHistory[2];
                    line_history21.setText(operand1 + " \u1c3d " + operand2 + " = ");
                    if (gameHistory.isCorrect(position * 2 + 1)) {
                        line_history22.setText("");
                        line_history23.setText("" + arrayGameHistory[3]);
                        setRedColorGameHistory(2, false);
                    } else {
                        line_history22.setText("" + arrayGameHistory[3]);
                        line_history23.setText(" " + gameHistory.getCorrectAnswer(position * 2 + 1));
                        setRedColorGameHistory(2, true);
                    }
                } else if (operation == 1) {
                    operand1 = arrayGameHistory[0];
                    operand2 = arrayGameHistory[2];
                    line_history21.setText(operand1 + " / ");

                    if (gameHistory.isCorrect(position * 2 + 1)) {
                        line_history22.setText("");
                        line_history23.setText(arrayGameHistory[3] + " = " + operand2);
                        setRedColorGameHistory(2, false);
                    } else {
                        line_history22.setText("" + arrayGameHistory[3]);
                        line_history23.setText(" " + gameHistory.getCorrectAnswer(position * 2 + 1) +
                                " = " + operand2);
                        setRedColorGameHistory(2, true);
                    }
                }
            } else {
                // Only the text is cleared; the text colours stay as they were.
                line_history21.setText("");
                line_history22.setText("");
                line_history23.setText("");
            }
        }

        /**
         * Applies one colour to all three cells of half 1 or 2 of the row; red picks colorRed,
         * otherwise colorGreen, and any other line value changes nothing.
         */
        private void setRedColorGameHistory(int line, boolean red) {
            int color;
            if (red) {
                color = colorRed;
            } else {
                color = colorGreen;
            }
            if (line == 1) {
                line_history11.setTextColor(color);
                line_history12.setTextColor(color);
                line_history13.setTextColor(color);
            } else if (line == 2) {
                line_history21.setTextColor(color);
                line_history22.setTextColor(color);
                line_history23.setTextColor(color);
            }
        }
    }
}
