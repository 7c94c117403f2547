package unnamed

/**
 * 九宫格各渲染器在构造时接收的单元格配置（普通格、命中格、连线、文字共用一个）
 */
class LockCell
