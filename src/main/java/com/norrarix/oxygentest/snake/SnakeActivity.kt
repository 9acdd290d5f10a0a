/*
 * Hosts the snake game screen. It connects SnakeGameView's eaten-food callback to a score counter
 * and its crash callback to a restart-or-exit dialog, and passes arrow-button taps to the view.
 * The score lives in point and is copied into tvPoint whenever it changes. Play begins only when
 * the start button calls start, and move ignores taps until the view reports it has started.
 */
package com.norrarix.oxygentest.snake

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.snake.callbacks.OnCrashListener
import com.norrarix.oxygentest.snake.callbacks.OnEatenFoodListener

class SnakeActivity : AppCompatActivity() {

    /**
     * Score for the current run, raised by one per eaten food and set back to zero on restart.
     */
    var point: Int = 0
    lateinit var snake: SnakeGameView
    lateinit var startBT: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snake)
        snake = findViewById(R.id.snake)
        snake.setEatenListener(object : OnEatenFoodListener {
            override fun onEaten() {
                point += 1
                findViewById<TextView>(R.id.tvPoint).text = point.toString()
            }
        })

        startBT = findViewById(R.id.startBT)


        snake.setCrashListener(object : OnCrashListener {
            override fun onCrash() {
                val dialog = DialogPlus.newDialog(this@SnakeActivity)
                    .setContentHolder(ViewHolder(R.layout.egg_snake_dialog)).setExpanded(false)
                    .setCancelable(false).create()
                dialog.holderView.findViewById<View>(R.id.restart)
                    .setOnClickListener {
                        // The score is cleared and shown before start so that the new run begins
                        // at zero.
                        point = 0
                        findViewById<TextView>(R.id.tvPoint).text = point.toString()
                        snake.start()
                        dialog.dismiss()
                    }
                dialog.holderView.findViewById<View>(R.id.exit)
                    .setOnClickListener {
                        dialog.dismiss()
                        finish()
                    }
                dialog.show()
            }
        })
        startBT.setOnClickListener {
            // This check keeps a tap on start from restarting a game that is already running.
            if (!snake.isStarted) {
                snake.start()
            }
        }
    }

    /**
     * Maps each arrow button id to a direction code: 0 is up, 1 is down, 2 is left and 3 is right.
     * Any other view id leaves the direction unchanged.
     */
    fun move(view: View) {
        if (!snake.isStarted) {
            Toast.makeText(this, "Please click start button!", Toast.LENGTH_SHORT).show()
            return
        }
        when (view.id) {
            R.id.btnDown -> snake.setDirection(1)

            R.id.btnLeft -> snake.setDirection(2)

            R.id.btnRight -> snake.setDirection(3)

            R.id.btnUp -> snake.setDirection(0)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the game view to stop running once the activity is destroyed.
        snake.setRunning(false)
    }
}
