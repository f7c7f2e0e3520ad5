package space.belvivan.multiplicationtable;

import java.util.Random;

/**
 * неверное значение варианта ответа представлено в виде числа,
 * которое раскодируется в функции getWrongOptions
 * 1 - сложение вместо умножения (значение возвращает функция wrongAdditional)
 * 2 - увеличение левого значения на 1
 * 3 - увеличение правого значения на 1
 * 4 - увеличение левого значения на 2
 * 5 - увеличение правого значения на 2
 * 6 - неверные случайные ответы
 * 7 - увеличение левого значения на 1 и правого значения на 1
 * 8 - уменьшение левого значения на 1 и правого значения на 1
 */
public class AnswerOptions {

    public Random random = new Random();
    public int[] optionsWrong = {1, 2, 3, 4, 5, 6, 7, 8};

    // неверный ответ: сложение вместо умножения
    public int wrongAdditional(int mult1, int mult2) {
        int addit = mult1 + mult2;
        // The only equal pair that sums to 4 is 2 and 2, where the sum equals the product 4.
        // Returning 5 keeps this option wrong.
        return mult1 == mult2 & addit == 4 ? 5 : addit;
    }

    // неверные ответы при перемножении увеличение левого значения
    public int wrongLeft(int mult1, int mult2, int count) {
        return (mult1 + count) * mult2;
    }

    // неверные ответы при перемножении увеличение правого значения
    public int wrongRight(int mult1, int mult2, int count) {
        return (mult2 + count) * (mult1);
    }

    // неверные ответы из случайных чисел
    public int wrongRandom(int mult1, int mult2) {
        int multAnswer = mult1 * mult2;
        if (multAnswer == 0) {
            return random.nextInt(10) + 1;
        } else if (multAnswer == 1) {
            return 10;
        } else {
            // Product 0 gets a value in 1..10 and product 1 a fixed one. Otherwise the result lies
            // in 0..product-2, so a product of 6 gives 0 to 4, always below the correct answer.
            return random.nextInt(multAnswer - 1);
        }
    }

    // перемножение со сдвигом левого и правого значения на count
    public int wrongLeftRightUp(int mult1, int mult2, int count) {
        return (mult1 + count) * (mult2 + count);
    }

    // получение значения ошибочного ответа по его коду
    public int getWrongOptions(int i, int mult1, int mult2){
        int answer = 0;

        switch (i){
            case 1:
                answer = wrongAdditional(mult1, mult2);
                break;
            case 2:
                answer = wrongLeft(mult1, mult2, 1);
                break;
            case 3:
                answer = wrongRight(mult1, mult2, 1);
                break;
            case 4:
                answer = wrongLeft(mult1, mult2, 2);
                break;
            case 5:
                answer = wrongRight(mult1, mult2, 2);
                break;
            case 6:
                answer = wrongRandom(mult1, mult2);
                break;
            case 7:
                answer = wrongLeftRightUp(mult1, mult2, 1);
                break;
            case 8:
                // Minus one on both factors, so 3 and 4 give 2 * 3 = 6.
                answer = wrongLeftRightUp(mult1, mult2, -1);
                break;
        }

        // A code outside 1..8 falls through the switch and yields 0.
        return(answer);
    }

    // ищем в массиве значение
    public int searchAnswer(int[] array, int value){
        // Returns 1 when the value is present and 0 when it is not, rather than a boolean or an
        // index.
        for (int i = 0; i < array.length; i++){
            if (array[i] == value){
                return(1);
            }
        }
        return(0);
    }

    // формируем массив с вариантами ответов. Как правильными так и ошибочными
    public int[] getWrongAnswer(int mult1, int mult2){
        int multAnswer;
        int numRandomOptWrong;
        int indexOptWrong;
        int answer;
        int[] answers = new int[4];

        multAnswer = mult1 * mult2;                       // получаем правильный ответ

        // находим 3 ошибочных ответа
        indexOptWrong = 0;
        // Codes are drawn at random until three distinct values are stored. A value already in
        // answers is rejected and drawn again.
        while (indexOptWrong != 3){
            numRandomOptWrong = random.nextInt(optionsWrong.length);
            // получаем неправильный ответ
            answer = getWrongOptions(optionsWrong[numRandomOptWrong], mult1, mult2);
            if (searchAnswer(answers, answer) == 0){
                answers[indexOptWrong] = answer;
                indexOptWrong++;
            }
        }
        // The correct answer always sits at index 3, after the three wrong ones.
        answers[3] = multAnswer;                          // последний ответ, правильный

        return(answers);
    }
}
