* Sample program: adds 10+9+...+1 into D0 and writes the sum to RESULT
        org     $400400
START   moveq   #10,d1          loop counter
        clr.l   d0
LOOP    add.l   d1,d0
        subq.l  #1,d1
        bne     LOOP
        move.l  d0,RESULT       memory write
        stop    #$2700
RESULT  ds.l    1
        end     START
