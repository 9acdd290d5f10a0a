/*
 * One snake segment at a grid row and column, flagged when it is the head.
 */
package com.norrarix.oxygentest.snake

class SnakeBlock(row: Int, column: Int, var isHead: Boolean) : GameObject(row, column) {


}
